/*
 * Lets the user edit their nickname. initView fills the field from the "nickname" extra, and the
 * title bar's right-hand save text calls update. update sends the new value with the saved userid
 * and token and closes the screen on success. A failed request shows the server message and leaves
 * the screen open.
 */
package com.mivevel.mall.activity.userinfosetting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.CheckUtils;

import okhttp3.Call;
import okhttp3.Response;

public class NicknameChangeActivity extends BaseActivity {
    @BindView(R.id.nickname_et)
    EditText nicknameET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("修改昵称");
        getTitleDelegate().setRightText("保存");
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_nickname_change;
    }

    @Override
    public void initView() {
        String nickname = getIntent().getStringExtra("nickname");
        // The field is filled only when CheckUtils.isAvailable accepts the extra; otherwise it
        // keeps the layout's initial text.
        if (CheckUtils.isAvailable(nickname)) {
            nicknameET.setText(nickname);
        }
    }

    @Override
    protected void windowsDidloaded() {
    }

    private void update() {
        // Input that CheckUtils.isAvailable rejects shows a toast and sends nothing.
        if (!CheckUtils.isAvailable(nicknameET.getText().toString())) {
            showToast("请输入用户名.");
            return;
        }
        // Apart from userid and token, only the fourth argument is set; the third and the fifth to
        // seventh are null.
        RequestUtils.updateUserInfo(PreferencesHelper.find("userid", null), PreferencesHelper
                        .find("token", null),
                null, nicknameET.getText().toString(),
                null, null, null,
                new HttpCallBack<String>(NicknameChangeActivity.this) {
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
