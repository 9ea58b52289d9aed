/*
 * Changes the password of a logged-in user. When confirm is tapped, it checks that the old, new
 * and repeated passwords are filled in, that the two new entries match and that the new one has at
 * least 6 characters, stopping with a toast at the first failure. It then hashes both passwords
 * with AppUtil.md5 and sends them with the token and user id stored in preferences. Success shows
 * a toast and closes the screen; failure shows the server's message.
 */
package com.mivevel.mall.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etNewDouble)
    EditText etNewDouble;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @Override
    protected int setLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("修改密码");
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.tvConfirm)
    public void onViewClicked() {
        if (AbStrUtil.isEmpty(etOldPwd.getText().toString())) {
            showToast("请输入原密码");
            return;
        }
        if (AbStrUtil.isEmpty(etNewPwd.getText().toString())) {
            showToast("请输入新密码");
            return;
        }
        if (AbStrUtil.isEmpty(etNewDouble.getText().toString())) {
            showToast("请再次输入新密码");
            return;
        }
        // Because the match check comes before the length check, two different short entries
        // report the mismatch, not the length.
        if (!etNewPwd.getText().toString().equals(etNewDouble.getText().toString())) {
            showToast("两次输入密码不一致");
            return;
        }
        if (etNewPwd.getText().toString().length() < 6) {
            showToast("密码长度不能小于6位");
            return;
        }
        // Locally the old password is only checked for being non-empty; whether it is correct is
        // decided by the server response.
        String md5OldPwd = AppUtil.md5(etOldPwd.getText().toString());
        String md5NewPwd = AppUtil.md5(etNewPwd.getText().toString());
        // Token and user id are read from preferences under "token" and "userid", with null as the
        // fallback when a key is absent.
        RequestUtils.updatePwd(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                md5OldPwd, md5NewPwd,
                new HttpCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        showToast("修改成功");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
    }


}
