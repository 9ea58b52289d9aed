/*
 * Lets the user pick a province, then a city, then a district, and returns the choice to the
 * calling activity. One shared list holds whichever level is shown; each fetch clears and refills
 * it and sets a new adapter. The adapter reports taps through onReloadArea, which works out the
 * current level from which header text views are still empty. Tapping the province or city header
 * steps back to that level.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.AreaAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.AreaBean;
import com.mivevel.mall.bean.AreaListBean;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @描述 三级区域页面
 */

public class AreaActivity extends BaseActivity implements AreaAdapter.AreaInterface{

    @BindView(R.id.listview)
    ListView listView;
    private AreaAdapter areaAdapter;
    private List<AreaBean> valueList;

    @BindView(R.id.province_tv)
    TextView provinceTV;
    @BindView(R.id.city_tv)
    TextView cityTV;
    @BindView(R.id.district_tv)
    TextView districtTV;

    /**
     * Ids of the chosen province and city; they are sent back with the result, and provinceId is
     * reused to refetch cities when the city header is tapped.
     */
    private int provinceId,cityId,districtId;

    public AreaActivity(){
        valueList = new ArrayList<>();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_area;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("选择地区");
        // Province loading starts here; the success handler builds its own adapter rather than
        // reusing the one from initView.
        getProvince();
    }

    @Override
    public void initView() {
        areaAdapter= new AreaAdapter(this,valueList,this);
        listView.setAdapter(areaAdapter);
    }

    @Override
    protected void windowsDidloaded() {

    }

    private void getProvince(){
        RequestUtils.queryProvince(new HttpCallBack<AreaListBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AreaListBean areaListBean) {
                // Clearing and refilling the shared list replaces the previous level's entries;
                // getCity and getDistrict follow the same replace-and-rebind steps.
                valueList.clear();
                valueList.addAll(areaListBean.getRegion());
                areaAdapter= new AreaAdapter(AreaActivity.this,valueList,AreaActivity.this);
                listView.setAdapter(areaAdapter);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    private void getCity(int provinceId){
        RequestUtils.queryCity(provinceId, new HttpCallBack<AreaListBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AreaListBean areaListBean) {
                valueList.clear();
                valueList.addAll(areaListBean.getRegion());
                areaAdapter= new AreaAdapter(AreaActivity.this,valueList,AreaActivity.this);
                listView.setAdapter(areaAdapter);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    private void getDistrict(int cityId){
        RequestUtils.queryDistrict(cityId, new HttpCallBack<AreaListBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AreaListBean areaListBean) {
                valueList.clear();
                valueList.addAll(areaListBean.getRegion());
                areaAdapter= new AreaAdapter(AreaActivity.this,valueList,AreaActivity.this);
                listView.setAdapter(areaAdapter);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    @Override
    public void onReloadArea(int position) {
        // The level is read from the headers as checked by CheckUtils.isAvailable: a rejected
        // province text means provinces are listed, then a rejected city text means cities,
        // otherwise districts. So the first tap fills provinceTV and fetches cities, the second
        // fills cityTV and fetches districts, and the third finishes.
        if(!CheckUtils.isAvailable(provinceTV.getText().toString())){
            // position indexes valueList, which must still hold the level the adapter was showing
            // when the tap happened.
            provinceTV.setText(valueList.get(position).getName());
            provinceTV.setVisibility(View.VISIBLE);
            provinceId=valueList.get(position).getId();
            getCity(provinceId);
        }else if(!CheckUtils.isAvailable(cityTV.getText().toString())){
            cityTV.setText(valueList.get(position).getName());
            cityTV.setVisibility(View.VISIBLE);
            cityId=valueList.get(position).getId();
            getDistrict(cityId);
        }else {
            Intent intent = new Intent();
            // The area text joins the three names with single spaces; for names A, B and C it is
            // "A B C".
            intent.putExtra("area",provinceTV.getText().toString()+" "+cityTV.getText().toString()+" "+valueList.get(position).getName());
            intent.putExtra("provinceId",provinceId);
            intent.putExtra("cityId",cityId);
            intent.putExtra("districtId",valueList.get(position).getId());
            // The caller must check for result code 2; the province, city and district ids travel
            // with the text.
            setResult(2,intent);
            finish();
        }
    }

    /**
     * Steps back to province level: both ids go to 0 and both headers are emptied, so onReloadArea
     * treats the next tap as a province choice.
     */
    @OnClick(R.id.province_tv)
    public void province(View view) {
        getProvince();
        provinceId=0;
        cityId=0;
        provinceTV.setText("");
        cityTV.setText("");
        provinceTV.setVisibility(View.INVISIBLE);
        cityTV.setVisibility(View.INVISIBLE);
    }

    /**
     * Steps back to city level for the current province; provinceTV keeps its text, so
     * onReloadArea treats the next tap as a city choice.
     */
    @OnClick(R.id.city_tv)
    public void city(View view) {
        getCity(provinceId);
        cityTV.setText("");
        cityTV.setVisibility(View.INVISIBLE);
    }
}
