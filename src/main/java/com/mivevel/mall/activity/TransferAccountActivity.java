/*
 * Transfer screen where the user types an account into the field bound as phoneNum (layout id
 * etPwd). The next button starts disabled with a gray background. A TextWatcher enables it, with
 * the bt_selector background, only while the text is exactly 11 characters long. Tapping next
 * checks the length again and passes the text to NavigationHelper to open the amount screen.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.NavigationHelper;

/**
 * 转账交易宝
 */
public class TransferAccountActivity extends BaseActivity {
    @BindView(R.id.etPwd)
    EditText phoneNum;
    @BindView(R.id.next)
    Button next;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("转账交易宝");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_transfer_account;
    }

    @Override
    public void initView() {
        // The initial state matches the watcher's else branch, because onTextChanged runs only
        // after the text changes.
        next.setEnabled(false);
        next.setBackgroundResource(R.drawable.bg_btn_deep_gray);
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // length() counts characters, and no digit check happens here. Example: 10
                // characters keep the button gray and disabled, the 11th enables it, and a 12th
                // disables it again.
                if (phoneNum.length() == 11) {
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.bt_selector);
                } else {
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.bg_btn_deep_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.next)
    public void next(View view) {
        // This method checks the length on its own, so text of any other length never reaches
        // startTransferAmountActivity, whatever state the button is in.
        if (phoneNum.getText().toString().length() != 11) {
            showToast("账户名格式不对");
            return;
        }
        NavigationHelper.getInstance().startTransferAmountActivity(phoneNum.getText().toString());
    }

}
