/*
 * Displays the user's real-name verification details: name, ID type and ID number. onCreate styles
 * the title bar, and windowsDidloaded triggers getUserInfo. getUserInfo requests the user record
 * with the stored userid and token. It then writes three fields of the nested user object into the
 * bound TextViews, or shows the error message as a toast.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.UserInfoBean;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import okhttp3.Call;
import okhttp3.Response;

public class RealNameInfoActivity extends BaseActivity {

    @BindView(R.id.real_name_tv)
    TextView realNameTV;

    @BindView(R.id.ID_type_tv)
    TextView IDTypeTV;

    @BindView(R.id.ID_num_tv)
    TextView IDnumTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("实名信息");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_realname_info;
    }


    @Override
    public void initView() {

    }

    @Override
    protected void windowsDidloaded() {
        // The callback writes straight into the bound TextViews, so the binding must be in place
        // before this request starts.
        getUserInfo();
    }


    private void getUserInfo() {
        RequestUtils.getUserInfo(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null),
                new HttpCallBack<UserInfoBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, UserInfoBean result) {
                        // Assumes that a successful result always carries a user object; the
                        // values are shown exactly as the server sends them, with no formatting.
                        realNameTV.setText(result.getUser().getRealname());
                        IDTypeTV.setText(result.getUser().getIdcardtype());
                        IDnumTV.setText(result.getUser().getIdcard());
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
    }
}
