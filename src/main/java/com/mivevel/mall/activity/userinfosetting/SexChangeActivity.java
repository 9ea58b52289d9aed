/*
 * Lets the user pick a sex with two radio buttons and save it. initView checks the button that
 * matches the "sex" extra, and from then on keeps usersex in step with the group's checked button.
 * The save text in the title bar calls update, which sends usersex with the saved userid and token
 * and closes the screen on success.
 */
package com.mivevel.mall.activity.userinfosetting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;

import okhttp3.Call;
import okhttp3.Response;

public class SexChangeActivity extends BaseActivity {
    @BindView(R.id.man)
    RadioButton man;
    @BindView(R.id.woman)
    RadioButton woman;
    @BindView(R.id.sex_radiogroup)
    RadioGroup radioGroup;
    /**
     * Holds the value update sends: at first the normalized extra, then the checked button's label
     * after each change.
     */
    String usersex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("修改性别");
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
        return R.layout.activity_sex_change;
    }

    @Override
    public void initView() {
        usersex = getIntent().getStringExtra("sex");
        if (!AbStrUtil.isEmpty(usersex)) {
            // Only the exact value "男" checks man. Any other non-empty value, such as "女" or "x",
            // checks woman and sets usersex to "女". An extra that AbStrUtil.isEmpty treats as
            // empty checks neither button and leaves usersex as read.
            if (usersex.equals("男")) {
                man.setChecked(true);
                usersex = "男";
            } else {
                woman.setChecked(true);
                usersex = "女";
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button's own label becomes the value, so what is sent depends on the text of
                // man and woman in the layout.
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = findViewById(radioButtonId);
                usersex=rb.getText().toString();
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    private void update() {
        RequestUtils.updateUserInfo(PreferencesHelper.find("userid", null), PreferencesHelper
                        .find("token", null),
                null, null, null,
                usersex, null,
                new HttpCallBack<String>(SexChangeActivity.this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode,
                                          String message) {
                        showToast(message);
                    }
                });
    }

}
