/*
 * Shows a form for adding a new delivery address, or editing one passed in the intent, and sends
 * it to the server from the title bar's save action. initView fills the fields and decides the
 * default-address state from the intent extras. onCreate wires the save button and the checkbox,
 * and onActivityResult fills in an area picked on another screen. The fields provinceId, cityId,
 * districtId and isdefault hold what the save and update requests send, so they must come from the
 * intent or a picked area before saving. A successful request closes the screen; a failed one
 * shows the server's message.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.AddressBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.CheckUtils;

import okhttp3.Call;
import okhttp3.Response;

public class EditAddressActivity extends BaseActivity {


    @BindView(R.id.isdefault_view)
    RelativeLayout isdefault_view;
    @BindView(R.id.area_tv)
    TextView areaTV;
    @BindView(R.id.username_et)
    EditText usernameET;
    @BindView(R.id.mobilephone_et)
    EditText mobilephoneET;
    @BindView(R.id.address_et)
    EditText addressET;
    @BindView(R.id.tvCheck)
    CheckBox checkBox;

    @BindView(R.id.iv_selected)
    ImageView iv_selected;

    /**
     * 1 marks the address as default and 0 as not; for a new address it stays 0 until the checkbox
     * or the single-address case changes it.
     */
    private int isdefault;
    /**
     * True when no address bean came in the intent; on save it picks the add request over the
     * update request.
     */
    private boolean isnew;

    private AddressBean.AddressListBean adrItemBean;

    private int provinceId;
    private int cityId;
    private int districtId;

    /**
     * Server id of the address being edited; only the update request sends it, and it stays null
     * for a new address.
     */
    private String addressid;

    private boolean isOneAddress;//是否为只有一个收货地址

    @Override
    protected int setLayout() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initView() {
        // A null bean means the screen adds a new address; otherwise every field is filled from
        // the bean.
        adrItemBean = (AddressBean.AddressListBean) getIntent().getSerializableExtra("adrItemBean");
        isOneAddress = getIntent().getBooleanExtra("isOneAddress", false);
        if (adrItemBean != null) {//编辑
            isnew = false;
            usernameET.setText(adrItemBean.getContactname());
            mobilephoneET.setText(adrItemBean.getContactmobile());
            // The area label joins the province, city and county names with single spaces, while
            // the numeric ids are kept separately for the request.
            areaTV.setText(adrItemBean.getProvince() + " " + adrItemBean.getCity() + " " + adrItemBean.getCountry());
            addressET.setText(adrItemBean.getAddress());

            provinceId = adrItemBean.getProvinceid();
            cityId = adrItemBean.getCityid();
            districtId = adrItemBean.getCountryid();
            addressid = adrItemBean.getAddressId();
            isdefault = adrItemBean.getIsdefault();

            // When this is the user's only address it must be the default, so the checkbox is
            // swapped for a fixed, non-clickable selected icon and isdefault is forced to 1
            // whatever the bean holds.
            if (isOneAddress) {
                iv_selected.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                iv_selected.setBackgroundResource(R.drawable.icon_select);
                iv_selected.setClickable(false);
                isdefault = 1;
            } else {
                iv_selected.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                if (adrItemBean.getIsdefault() == 1) {
                    checkBox.setChecked(true);
                    isdefault = 1;
                } else {
                    checkBox.setChecked(false);
                    isdefault = 0;
                }
            }
        } else {//新增
            isnew = true;
            // A new address that would be the only one is made default the same way; otherwise
            // isdefault keeps its initial 0.
            if (isOneAddress) {
                iv_selected.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                iv_selected.setBackgroundResource(R.drawable.icon_select);
                iv_selected.setClickable(false);
                isdefault = 1;
            } else {
                iv_selected.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
            }
        }


        // The default row is hidden whenever isdefault is already 1, so a default or sole address
        // cannot be switched off here. For example, editing a bean with isdefault 1 and
        // isOneAddress false checks the box but hides its row.
        isdefault_view.setVisibility(isdefault == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        // isnew picks between the add title and the edit title, and the save action below branches
        // on it the same way.
        getTitleDelegate().setTitle(isnew ? "新增收货地址" : "编辑地址");
        getTitleDelegate().setRightText("保存");
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isnew) {
                    save();
                } else {
                    upDate();
                }

            }
        });

        // Keeps isdefault in step with the checkbox, so the value sent is the box's state at the
        // moment of saving.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isdefault = isChecked ? 1 : 0;
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    /**
     * Checks the form in order and stops at the first failing field with a toast, then sends the
     * edited address with its addressid. The checks match save() except for the toast text shown
     * for an empty phone.
     */
    private void upDate() {
        if (!CheckUtils.isAvailable(usernameET.getText().toString())) {
            showToast("姓名不能为空!");
            return;
        }
        if (!CheckUtils.isAvailable(mobilephoneET.getText().toString())) {
            showToast("电话号码不能为空!");
            return;
        }
        // The phone must be exactly 11 characters, so a 10- or 12-character entry is rejected; the
        // characters themselves are not checked to be digits.
        if (mobilephoneET.getText().toString().length() != 11) {
            showToast("电话号码格式不对!");
            return;
        }
        if (!CheckUtils.isAvailable(areaTV.getText().toString())) {
            showToast("地区不能为空!");
            return;
        }
        if (!CheckUtils.isAvailable(addressET.getText().toString())) {
            showToast("详细地址不能为空!");
            return;
        }
        // An address shorter than 5 characters is rejected: 4 characters fails and 5 passes.
        if (addressET.getText().toString().length() < 5) {
            showToast("详细地址不能少于5个字");
            return;
        }
        // Token and user id are read from stored preferences, with null when missing; the area ids
        // sent are the ones from the bean or from the last picked area.
        RequestUtils.upDateAddress(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), addressid,
                provinceId, cityId, districtId,
                addressET.getText().toString(), usernameET.getText().toString(),
                mobilephoneET.getText().toString(), isdefault, new HttpCallBack<String>(EditAddressActivity.this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * Opens the area picker through NavigationHelper; the chosen area comes back through
     * onActivityResult.
     */
    @OnClick(R.id.area_view)
    public void area(View view) {
        NavigationHelper.getInstance().startAreaActivity();
    }

    /**
     * Runs the same validation as upDate, then creates the address without an address id and logs
     * the server's reply.
     */
    private void save() {
        if (!CheckUtils.isAvailable(usernameET.getText().toString())) {
            showToast("姓名不能为空!");
            return;
        }
        if (!CheckUtils.isAvailable(mobilephoneET.getText().toString())) {
            showToast("联系方式不能为空!");
            return;
        }
        if (mobilephoneET.getText().toString().length() != 11) {
            showToast("电话号码格式不对!");
            return;
        }
        if (!CheckUtils.isAvailable(areaTV.getText().toString())) {
            showToast("地区不能为空!");
            return;
        }
        if (!CheckUtils.isAvailable(addressET.getText().toString())) {
            showToast("详细地址不能为空!");
            return;
        }
        if (addressET.getText().toString().length() < 5) {
            showToast("详细地址不能少于5个字");
            return;
        }
        RequestUtils.addAddress(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                provinceId, cityId, districtId,
                addressET.getText().toString(), usernameET.getText().toString(),
                mobilephoneET.getText().toString(), isdefault, new HttpCallBack<String>(EditAddressActivity.this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        Log.e("app", "success:" + s);
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        Log.e("app", "error:" + message);
                        showToast(message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1 and result code 2 is taken as a picked area; any
        // missing id falls back to 0.
        if (requestCode == 1 && resultCode == 2) {
            String area = data.getStringExtra("area");
            provinceId = data.getIntExtra("provinceId", 0);
            cityId = data.getIntExtra("cityId", 0);
            districtId = data.getIntExtra("districtId", 0);
            areaTV.setText(area);
        }

    }
}
