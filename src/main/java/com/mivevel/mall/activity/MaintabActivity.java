/*
 * Hosts the four bottom tabs of the main screen and swaps their fragments inside the content
 * frame. Tab clicks and EventCarNum events both go through contactFragment. It reuses a fragment
 * the FragmentManager already holds under its class-name tag, or else adds one from the
 * weak-reference getters, and hides the previous curFm. Start-up shows tab 0, wires the tab
 * listeners and, when a token and user id are stored, logs in again and saves the returned user
 * data. The same event handler keeps the cart count badge in step, and onResume asks for that
 * count again.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.base.BaseFragment;
import com.mivevel.mall.bean.LoginBean;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.eventbus.EventCarNum;
import com.mivevel.mall.fragment.BuyCarFragment;
import com.mivevel.mall.fragment.HomeFragment;
import com.mivevel.mall.fragment.MineFragment;
import com.mivevel.mall.fragment.SortFragment;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.runtimepermissions.PermissionsManager;
import com.mivevel.mall.runtimepermissions.PermissionsResultAction;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;
import com.mivevel.mall.utils.LogUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

public class MaintabActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tab_btn_home)
    public TextView tab_btn_home;
    @BindView(R.id.tab_btn_sort)
    public TextView tab_btn_sort;
    @BindView(R.id.tvBuyCar)
    TextView tvBuyCar;
    @BindView(R.id.tvCarSum)
    TextView tvCarSum;
    @BindView(R.id.tab_btn_buyCar)
    LinearLayout tab_btn_buyCar;
    @BindView(R.id.tab_btn_account)
    TextView tab_btn_account;

    private FragmentManager fragmentManager;
    /**
     * Weak references let an idle tab instance be collected, and the getters below then build a
     * fresh one; contactFragment still prefers the instance the FragmentManager keeps under the
     * same tag.
     */
    private WeakReference<BaseFragment> fm_home;
    private WeakReference<BaseFragment> fm_sort;
    private WeakReference<BaseFragment> fm_buyCar;
    private WeakReference<BaseFragment> fm_mine;
    /**
     * Fragment currently shown; null until the first contactFragment call, which hides it before
     * showing or adding the next one.
     */
    private BaseFragment curFm;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * is always more than 2000 ms later.
     */
    private long exitTime = 0;

    private boolean isFirstIn = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        AppEnter.MainActivity = this;
        setSwipeBackEnable(false);

        isFirstIn = getIntent().getBooleanExtra("isFirstIn", false);


        fragmentManager = getSupportFragmentManager();
        // Home is marked selected and shown before any listener is set, so the screen opens on tab
        // 0 without a click.
        tab_btn_home.setSelected(true);
        contactFragment(0, null);

        tab_btn_home.setOnClickListener(this);
        tab_btn_sort.setOnClickListener(this);
        tab_btn_buyCar.setOnClickListener(this);
        tab_btn_account.setOnClickListener(this);
        autoLogin();
    }



    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void windowsDidloaded() {
        // The dialog appears only when notifications are off for the app; confirming opens a
        // settings screen chosen by API level.
        if (mContext != null&&!AppUtil.isNotificationEnabled(mContext)) {
            CommonDialog.show(mContext, "请前往设置界面打开通知栏，否则通知功能无法使用!", "取消", "确定", new CommonDialog.DialogClickListener() {
                @Override
                public void doConfirm() {

                    // ACTION_SETTINGS is only a starting value: the three version checks below
                    // cover API 26 and up, 21 to 25, and below 21, so one of them always replaces
                    // the action.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // android 8.0引导
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppEnter.getInstance().getPackageName());
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // android 5.0-7.0
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", AppEnter.getInstance().getPackageName());
                        intent.putExtra("app_uid", AppEnter.getInstance().getApplicationInfo().uid);

                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        // 其他
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", AppEnter.getInstance().getPackageName(), null));

                    }
                    startActivity(intent);

                }
            });
        }

    }




    private void autoLogin() {
        // Both a stored token and a stored user id are needed; otherwise no request is sent.
        if (CheckUtils.isAvailable(PreferencesHelper.find("token", null)) && CheckUtils.isAvailable(PreferencesHelper.find("userid", null))) {
            RequestUtils.autoLogin(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), true, new HttpCallBack<LoginBean>(this) {

                @Override
                protected void onSuccess(Call call, Response response, LoginBean loginBean) {

                    // The reply replaces the stored token and user id and sets ISLOGIN; the user
                    // id must be saved before the alias call below reads it back.
                    PreferencesHelper.save("token", loginBean.getToken());
                    PreferencesHelper.save("ISLOGIN", true);
                    PreferencesHelper.save("userid", loginBean.getUserId());
                    AppEnter.payPwdStatus = loginBean.isPayPasswordStatus();
                    PreferencesHelper.save("loginName", loginBean.getLoginName());
                    PreferencesHelper.save("nickName", loginBean.getNickName());
                    PreferencesHelper.save("qrCode", loginBean.getQrCode());
                    PushAgent mPushAgent = PushAgent.getInstance(MaintabActivity.this.mContext);
                    // The push alias is the user id just saved, under the alias type userId; the
                    // result is only logged.
                    mPushAgent.setAlias(PreferencesHelper.find("userid", ""), "userId", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean success, String message) {
                            LogUtil.e("boolean:" + success + "----------s:" + message);
                        }
                    });
                    // Registers the fresh login token with MQManager; success and failure are only
                    // logged.
                    MQManager.getInstance(MaintabActivity.this.mContext).registerDeviceToken(loginBean.getToken(), new OnRegisterDeviceTokenCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtil.e("美洽注册设备成功");
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            LogUtil.e("美洽注册设备失败");
                        }
                    });
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {

                }
            });
        }
    }


    /**
     * Shows the tab at position. Example: tapping Sort while Home is current, getNewFragment(1)
     * gives a SortFragment tagged "SortFragment". The first time no fragment has that tag, so Home
     * is hidden and Sort added; later taps find it and only hide and show. Synchronized so two
     * callers cannot interleave building one transaction and setting curFm.
     */
    public synchronized void contactFragment(int position, String msg) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment newF = getNewFragment(position);
        String newFTag = newF.getClass().getSimpleName();
        BaseFragment saveF = (BaseFragment) fragmentManager.findFragmentByTag(newFTag);
        // Arguments are set only on a fragment not yet added, carrying msg under "key"; calls in
        // this class pass null.
        if (!newF.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("key", msg);
            newF.setArguments(bundle);
        }
        // A found fragment becomes the current one. With no current fragment yet (the manager
        // restored the tabs after a recreation), every other tab it holds is hidden.
        if (saveF != null) {
            if (curFm != null) {
                transaction.hide(curFm).show(saveF);
            } else {
                for (Fragment f : fragmentManager.getFragments()) {
                    transaction.hide(f);
                }
                transaction.show(saveF);
            }
            // The found fragment replaces the instance from the getter, so curFm points at the
            // fragment the manager actually holds.
            newF = saveF;
        } else {
            if (curFm == null) {
                transaction.add(R.id.content, newF, newFTag);
            } else {
                transaction.hide(curFm).add(R.id.content, newF, newFTag);
            }

        }
        // commitAllowingStateLoss lets a switch run even after the activity state was saved, such
        // as from an event; such a change may be missing after a restore.
        transaction.commitAllowingStateLoss();
        curFm = newF;
    }

    /**
     * Maps 0 to Home, 1 to Sort, 2 to the cart and 3 to Mine; any other value falls back to Home.
     */
    public BaseFragment getNewFragment(int position) {
        BaseFragment newF = null;
        switch (position) {
            case 0:
                newF = getFm_Home();
                break;
            case 1:
                newF = getFm_Sort();
                break;
            case 2:
                newF = getFm_BuyCar();
                break;
            case 3:
                newF = getFm_Account();
                break;
            default:
                newF = getFm_Home();
                break;
        }
        return newF;
    }


    public BaseFragment getFm_Home() {
        // A new HomeFragment is built when none was made yet or the old one was collected; the
        // three getters below follow the same pattern.
        if (fm_home == null || fm_home.get() == null) {
            fm_home = new WeakReference<BaseFragment>(new HomeFragment());
        }
        return fm_home.get();
    }

    public BaseFragment getFm_BuyCar() {
        if (fm_buyCar == null || fm_buyCar.get() == null) {
            fm_buyCar = new WeakReference<BaseFragment>(new BuyCarFragment());
        }
        return fm_buyCar.get();
    }

    public BaseFragment getFm_Account() {
        if (fm_mine == null || fm_mine.get() == null) {
            fm_mine = new WeakReference<BaseFragment>(new MineFragment());
        }
        return fm_mine.get();
    }

    public BaseFragment getFm_Sort() {
        if (fm_sort == null || fm_sort.get() == null) {
            fm_sort = new WeakReference<BaseFragment>(new SortFragment());
        }
        return fm_sort.get();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty "home" preference is cleared on each resume.
        if (CheckUtils.isAvailable(PreferencesHelper.find("home", null))){
            PreferencesHelper.save("home",null);
        }
        // The cart count is requested anew on every resume, not only at start-up.
        RequestUtils.queryCarNum(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFirstIn = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back twice within 2000 ms exits. A press at 10000 ms shows the toast and stores
            // 10000; a press at 11500 gives 1500, so the activity finishes and System.exit(0) ends
            // the whole process. Any other key goes to the base class.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onClick(View v) {
        // Each branch switches the fragment and moves the highlight; the cart tab highlights its
        // inner tvBuyCar text, not the clickable layout.
        switch (v.getId()) {
            case R.id.tab_btn_account:
                contactFragment(3, null);
                resetSelect();
                tab_btn_account.setSelected(true);
                break;
            case R.id.tab_btn_buyCar:
                contactFragment(2, null);
                resetSelect();
                tvBuyCar.setSelected(true);
                break;
            case R.id.tab_btn_home:
                resetSelect();
                tab_btn_home.setSelected(true);
                contactFragment(0, null);
                break;
            case R.id.tab_btn_sort:
                contactFragment(1, null);
                resetSelect();
                tab_btn_sort.setSelected(true);
                break;
        }
    }

    /**
     * Clears the highlight on all four tab labels so the caller can set exactly one.
     */
    public void resetSelect() {
        tab_btn_account.setSelected(false);
        tvBuyCar.setSelected(false);
        tab_btn_sort.setSelected(false);
        tab_btn_home.setSelected(false);
    }

    @Override
    public boolean userEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThead(EventCarNum event) {
        if (event.getTag().equals("refresh_car")) {
            if (event.getNum() == 0) {
                tvCarSum.setVisibility(View.GONE);
            } else {
                tvCarSum.setVisibility(View.VISIBLE);
                tvCarSum.setText(event.getNum() + "");
            }
        }
        if (event.getTag().equals("car_fragment")) {
            contactFragment(2, null);
            resetSelect();
            tvBuyCar.setSelected(true);
        }
        if (event.getTag().equals("hide_car_num")) {
            tvCarSum.setVisibility(View.GONE);
        }
        if ("to_home".equals(event.getTag())) {
            contactFragment(0, null);
            resetSelect();
            tab_btn_home.setSelected(true);
        }


    }



    /**
     * Removes already granted entries from the caller's list in place, returns when none remain,
     * and otherwise asks for the rest with request code 4.
     */
    private void checkAndRequestPermissions(ArrayList<String> permissionList) {
        //先移除已经有权限的申请项
        for (Iterator<String> iter = permissionList.iterator(); iter.hasNext(); ) {
            String permission = iter.next();
            int hasPermission = ContextCompat.checkSelfPermission(this, permission);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                iter.remove();
            }
        }
        //再看是不是都有权限了
        if (permissionList.size() == 0) {
            return;
        }

        //开始申请
        String[] permissions = permissionList.toArray(new String[0]);
        ActivityCompat.requestPermissions(this, permissions, 4);

    }


    private void initRequestPermission() {
        // Asks for every manifest permission not yet granted; both result callbacks do nothing.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // Every result, whatever the request code, is handed to PermissionsManager, which drives
        // the callbacks passed in initRequestPermission.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

}
