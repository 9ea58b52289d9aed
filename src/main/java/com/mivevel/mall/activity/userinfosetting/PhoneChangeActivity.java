/*
 * Edits the user's phone number on the nickname layout, reusing its nickname_et field as a number
 * input. initView sets up the title bar and fills the field from the "phone" extra. The save text
 * calls update, which checks that the number is present and passes AbStrUtil.isMobileNo, then
 * sends it with the saved userid and token. Success closes the screen, and failure shows the
 * server message.
 */
package com.mivevel.mall.activity.userinfosetting;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.CheckUtils;

import okhttp3.Call;
import okhttp3.Response;

public class PhoneChangeActivity extends BaseActivity {
    @BindView(R.id.nickname_et)
    EditText etPhone;

    @Override
    protected int setLayout() {
        return R.layout.activity_nickname_change;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("修改号码");
        getTitleDelegate().setRightText("保存");
        String phone = getIntent().getStringExtra("phone");
        // The number input type brings up a numeric keyboard, which fits the mobile number check
        // in update.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (CheckUtils.isAvailable(phone)) {
            etPhone.setText(phone);
        }
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update();
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    private void update() {
        if (!CheckUtils.isAvailable(etPhone.getText().toString())) {
            showToast("请输入手机号码");
            return;
        }
        // This check runs only after the empty check, so an empty field shows the first toast
        // rather than the format one.
        if (!AbStrUtil.isMobileNo(etPhone.getText().toString())) {
            showToast("手机号码格式不对");
            return;
        }
        // Here the fourth argument is an empty string rather than null and the number goes fifth;
        // the third, sixth and seventh stay null.
        RequestUtils.updateUserInfo(PreferencesHelper.find("userid", null), PreferencesHelper
                        .find("token", null),
                null, "", etPhone.getText().toString(), null, null,
                new HttpCallBack<String>(PhoneChangeActivity.this) {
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
}
