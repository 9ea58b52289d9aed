/*
 * Unlocks the app with a gesture pattern: the pattern saved under the "lock_pattern" preference is
 * loaded in initView, and every finished drawing is compared to it. A match opens the main tab
 * screen and closes this one; a mismatch marks the drawing wrong. Forgetting the pattern opens a
 * dimmed popup that logs in again with the stored user id and the MD5 of the typed password. On
 * success it saves the new token and user id and opens the lock setup screen. Back must be pressed
 * twice within two seconds to exit the app.
 */
package com.mivevel.mall.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.LoginBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;
import com.mivevel.mall.view.LockPatternView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LockActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    private static final String TAG = "SignPasswordActivity";
    @BindView(R.id.lock_pattern)
    LockPatternView lockPatternView;
    private List<LockPatternView.Cell> lockPattern;
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_lock;

    }

    @Override
    public void initView() {
        lockPatternView.setOnPatternListener(this);
        String inputString = PreferencesHelper.find(
                "lock_pattern", null);
        // Parsed once here, so drawings are compared against the pattern as stored when the screen
        // opened.
        lockPattern = LockPatternView.stringToPattern(inputString);

    }


    @Override
    protected void windowsDidloaded() {

    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // List equality compares the cells in order, so the same cells drawn in a different order
        // do not match; a null stored pattern never matches.
        if (pattern.equals(lockPattern)) { // 手势密码相同
            NavigationHelper.getInstance().startMaintabActivity();

            this.finish();
        } else { // 手势密码错误
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);

            showToast("手势密码不对");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t shows the toast and records t; a second press at t+1500
            // ms exits, while one at t+2500 ms shows the toast again and restarts the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                AppEnter.exitApp();
                System.exit(0);
            }
            // Returning true consumes the back key, so the activity is not closed by the default
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.lock_forget_tv)
    public void forgetLock(View v) {
        showpopu();
    }

    private void showpopu() {
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        //当弹出Popupwindow时，背景变半透明
        params.alpha=0.5f;
        getWindow().setAttributes(params);

        DisplayMetrics dm=getResources().getDisplayMetrics();
        View contenview= LayoutInflater.from(this).inflate(R.layout.check_logpwd_popu,null);
        // The popup is 80 percent of the screen width, e.g. 864 px on a 1080 px screen, and as
        // tall as its content.
        final PopupWindow popupWindow=new PopupWindow(contenview, (int) (dm.widthPixels*0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        initlistener(contenview,popupWindow);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getRootView(), Gravity.CENTER,0,0);
        // Any dismissal, whether by cancel, outside touch or a successful login, restores full
        // window opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params= getWindow().getAttributes();
                params.alpha=1f;
                getWindow().setAttributes(params);
            }
        });
    }

    private void initlistener(View contenview, final PopupWindow popupWindow) {
        TextView cancel=contenview.findViewById(R.id.dealdate_cancel);
        TextView commit=contenview.findViewById(R.id.dealdate_commit);
        final EditText passwordTV=contenview.findViewById(R.id.passwordTV);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when CheckUtils accepts the typed text; otherwise a
                // toast asks for the password.
                if (!CheckUtils.isAvailable(passwordTV.getText().toString())) {
                    showToast("请输入密码");
                    return;
                }
                checkLoginPwd(passwordTV.getText().toString(),popupWindow);
            }
        });


    }


    private void checkLoginPwd(String password, final PopupWindow popupWindow) {
        // The password is sent as its MD5 hash along with the user id saved at login; a failure
        // only shows the server message and keeps the popup open.
        RequestUtils.login(PreferencesHelper.find("userid",null), AppUtil.md5(password), new HttpCallBack<LoginBean>(LockActivity.this) {
            @Override
            protected void onSuccess(Call call, Response response, LoginBean result) {
                PreferencesHelper.save("token", result.getToken());
                PreferencesHelper.save("userid", result.getUserId());
                NavigationHelper.getInstance().startLockSetupActivity();
                popupWindow.dismiss();
                LockActivity.this.finish();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }
}
