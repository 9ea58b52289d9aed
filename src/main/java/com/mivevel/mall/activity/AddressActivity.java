/*
 * Lists the user's saved addresses and reloads them from the server when the screen resumes, when
 * the adapter reports a change, or when the network returns. Each of these paths calls
 * windowsDidloaded. It queries with the stored token and user id, then shows either the list or a
 * no-data message depending on the result. The adapter is built once in initView with a flag read
 * from the intent; after that only its list is replaced.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.AddressAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.AddressBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddressActivity extends BaseActivity implements AddressAdapter.AddressInterface {

    @BindView(R.id.no_data)
    TextView noDataTV;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.llytContent)
    LinearLayout llytContent;
    /**
     * This empty list is handed to the adapter at first. Loaded results are passed through
     * setValueList and do not fill this list.
     */
    private List<AddressBean.AddressListBean> valueList = new ArrayList<AddressBean.AddressListBean>();
    private AddressAdapter addressAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_address;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("地址管理");
    }

    @Override
    public void initView() {
        // Defaults to false when the launching intent has no "isorder" extra. The adapter receives
        // it at construction, and it is not read again.
        isorder = getIntent().getBooleanExtra("isorder", false);
        addressAdapter = new AddressAdapter(this, valueList, isorder, this);
        listView.setAdapter(addressAdapter);

    }

    private boolean isorder;

    @Override
    protected void windowsDidloaded() {
        RequestUtils.queryAddressList(
                PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                new HttpCallBack<AddressBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, AddressBean result) {
                        // A null body, a null list and an empty list all count as no addresses and
                        // set isOneAddress to true. The add button later passes that flag to the
                        // edit screen.
                        if (result == null || result.getAddressList() == null || result.getAddressList().size() == 0) {
                            isOneAddress = true;
                            noDataTV.setText("暂无地址");
                            listView.setVisibility(View.GONE);
                            noDataTV.setVisibility(View.VISIBLE);

                        } else {
                            isOneAddress = false;
                            // The new list goes to the adapter's setValueList, then
                            // notifyDataSetChanged redraws the ListView.
                            addressAdapter.setValueList(result.getAddressList());
                            addressAdapter.notifyDataSetChanged();
                            listView.setVisibility(View.VISIBLE);
                            noDataTV.setVisibility(View.GONE);
                        }

                    }

                    // On failure the list view is hidden, so stale addresses do not appear next to
                    // the error text.
                    @Override
                    protected void onEror(Call call, int statusCode, String error_msg) {
                        showToast(error_msg);
                        noDataTV.setText("数据加载失败");
                        listView.setVisibility(View.GONE);
                        noDataTV.setVisibility(View.VISIBLE);
                    }


                });
    }

    @Override
    protected void onResume() {
        // Reloading here also runs on return from the edit screen, so new or changed addresses
        // appear without a manual refresh.
        super.onResume();
        windowsDidloaded();
    }


    /**
     * AddressAdapter calls this through AddressInterface. It reloads the whole list from the
     * server instead of updating a single row.
     */
    @Override
    public void onUpdate() {
        windowsDidloaded();
    }


    @OnClick({R.id.tv_addAddress, R.id.tvGetNet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_addAddress:
                NavigationHelper.getInstance().startEditAddressActivity(null, isOneAddress);
                break;
            case R.id.tvGetNet:
                // The retry button passes AppEnter's current connectivity flag, so the panel
                // closes only if the network is available.
                onNetChange(AppEnter.isAvaliableNetwork);
                break;
            default:
                break;
        }

    }

    private boolean isOneAddress;

    @OnClick(R.id.tvGetNet)
    public void onViewClicked() {
    }

    @Override
    public void onNetChange(boolean isConnect) {

        // This does nothing unless the no-network panel is flagged as showing. With a connection,
        // it hides the panel, shows the content and reloads; without one, it keeps the panel up
        // and shows a toast.
        if (isNoNetworkVisiable) {
            if (isConnect) {

                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                llytContent.setVisibility(View.VISIBLE);
                windowsDidloaded();
            } else {

                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                llytContent.setVisibility(View.GONE);

            }

        }
    }
}
