/*
 * Guards gesture-lock setup behind the login password. Tapping setGesture dims the window to half
 * opacity and shows a centred popup, 80% of the screen wide, with a password field. Cancel only
 * dismisses it. Commit sends the md5 of the typed password, with the stored user id, through the
 * login request. On success the returned token and user id replace the stored ones, the lock reset
 * screen opens, and both the popup and this activity close; any dismissal of the popup brings the
 * window back to full opacity.
 */
package com.mivevel.mall.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.LoginBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;

import okhttp3.Call;
import okhttp3.Response;

public class GestureActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_gesture;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("设置手势密码");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this,R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
    }

    @OnClick(R.id.setGesture)
    public void setGesture(View view) {
        showpopu();
    }


    private void showpopu() {
        // Lowering the activity window's alpha makes the popup stand out; the dismiss listener
        // below sets it back to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        View contenview = LayoutInflater.from(this).inflate(R.layout.check_logpwd_popu, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width is 80% of the display, so a 1080 px wide screen gives an 864 px popup; the
        // height follows the content.
        PopupWindow popupWindow = new PopupWindow(contenview, (int) (dm.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Focusable lets the password field take keyboard input. Outside-touchable, together with
        // the background drawable set below, lets a tap outside dismiss the popup, which also runs
        // the alpha reset.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        initlistener(contenview, popupWindow);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        // Although it is set after showing, this listener fires on every later dismissal, whether
        // from cancel, a successful commit or an outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void initlistener(View contenview, final PopupWindow popupWindow) {
        TextView cancel, commit;
        final EditText passwordTV;
        cancel = contenview.findViewById(R.id.dealdate_cancel);
        commit = contenview.findViewById(R.id.dealdate_commit);
        passwordTV = contenview.findViewById(R.id.passwordTV);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected without a network call, and the popup stays open.
                if (!CheckUtils.isAvailable(passwordTV.getText().toString())) {
                    showToast("请输入密码");
                    return;
                }
                checkLoginPwd(passwordTV.getText().toString(), popupWindow);
            }
        });
    }

    private void checkLoginPwd(String password, final PopupWindow popupWindow) {
        // The login request is reused to verify the password, with the stored user id as the
        // account.
        RequestUtils.login(PreferencesHelper.find("userid", null), AppUtil.md5(password), new HttpCallBack<LoginBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, LoginBean result) {
                // The token and user id from the response overwrite the stored session values
                // before the next screen opens.
                PreferencesHelper.save("token", result.getToken());
                PreferencesHelper.save("userid", result.getUserId());

                NavigationHelper.getInstance().startLockResetActivity();
                popupWindow.dismiss();
                finish();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // The popup stays open on failure, so the user can correct the password and commit
                // again.
                showToast(message);
            }
        });

    }
}
