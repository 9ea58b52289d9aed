/*
 * Screen for entering a trade password, whose title depends on the integer "state" extra read in
 * initView. The commit button becomes clickable and turns yellow once the PasswordInputView
 * reports a completed number.
 */
package com.mivevel.mall.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.view.PasswordInputView;

public class PayPasswordActivity extends BaseActivity {

    @BindView(R.id.trader_pwd_set_pwd_edittext)
    PasswordInputView edtPwd;

    @BindView(R.id.commit_tv)
    TextView commitTV;

    @BindView(R.id.tip_tv)
    TextView tipTV;

    private int currentState;

    private int state;

    @Override
    protected int setLayout() {
        return R.layout.activity_pay_password;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        // A missing extra gives 0, which matches no branch, so the title stays unset and
        // currentState keeps its default of 0.
        state = getIntent().getIntExtra("state", 0);

        if (state == 1) {
            currentState = state;
            getTitleDelegate().setTitle("修改交易密码");
        } else if (state == 2) {
            currentState = state;
            getTitleDelegate().setTitle("设置交易密码");
        } else if (state == 3) {
            currentState = 2;
            getTitleDelegate().setTitle("找回交易密码");
        }

        edtPwd.setSecurityEditCompleListener(new PasswordInputView.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String num) {
                commitTV.setClickable(true);
                commitTV.setBackgroundResource(R.drawable.bg_solid_yellow);
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.commit_tv)
    public void onViewClicked() {
    }
}
