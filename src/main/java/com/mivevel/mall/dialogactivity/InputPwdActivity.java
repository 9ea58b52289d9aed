/*
 * Dialog-style screen that collects a numeric payment password through the app's own keypad and
 * hands it back to the caller. When PasswordInputView reports the entry complete, the text is
 * returned under the "password" extra with result code 3 and the screen finishes. The back image,
 * the hide area and the forgot link all finish without a result.
 */
package com.mivevel.mall.dialogactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.NumKeyboardUtil;
import com.mivevel.mall.view.PasswordInputView;

/**
 * 输入密码Activity
 */

public class InputPwdActivity extends Activity implements OnClickListener {

    private PasswordInputView edtPwd;
    private NumKeyboardUtil keyboardUtil;
    private View hideView;
    private TextView forget_pay;
    private ImageView backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_input_pwd);
        // A touch outside the window also finishes the screen.
        setFinishOnTouchOutside(true);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        edtPwd = findViewById(R.id.trader_pwd_set_pwd_edittext);
        backImg = findViewById(R.id.backImg);
        hideView = findViewById(R.id.hideView);
        // TYPE_NULL keeps the system keyboard from opening, leaving NumKeyboardUtil as the only
        // way to enter digits.
        edtPwd.setInputType(InputType.TYPE_NULL);
        forget_pay = findViewById(R.id.forget_pay);
        if (keyboardUtil == null){
            keyboardUtil = new NumKeyboardUtil(this, this, edtPwd);
        }
        edtPwd.setSecurityEditCompleListener(new PasswordInputView.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String text) {
                Intent intent = new Intent();
                intent.putExtra("password", text);
                // PayInfoActivity matches on code 3 and reads "password", so changing either one
                // breaks its balance payment flow.
                setResult(3, intent);
                finish();
            }
        });
        Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.icon_gray_back)).getBitmap();
        // The gray back icon is shown rotated by -90 degrees.
        backImg.setImageBitmap(AbStrUtil.rotate(bitmap, -90.0F));
        backImg.setOnClickListener(this);
        hideView.setOnClickListener(this);
        forget_pay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hideView:
                finish();
                break;
            case R.id.backImg:
                finish();
                break;
            // Finishing without setResult gives the caller RESULT_CANCELED, so no payment is
            // attempted after the reset screen is opened.
            case R.id.forget_pay:
                NavigationHelper.getInstance().startResetPayPassBySMSActivity();
                finish();
                break;
        }
    }

}
