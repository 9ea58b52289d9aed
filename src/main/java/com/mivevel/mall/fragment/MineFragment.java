/*
 * "Mine" tab: shows the user's avatar and name and holds entry buttons for orders, wallet and
 * settings. Each resume or show runs updateUser, which first paints cached values and then
 * replaces them with the server's. Every click is gated on login, so logged-out users are sent to
 * login whatever they tap.
 */
package com.mivevel.mall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.activity.TransferActivity;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseFragment;
import com.mivevel.mall.bean.LoginBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.MyCircleImageView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的：用户头像昵称、订单入口和各项功能入口；未登录时点击任何入口都先去登录
 */
public class MineFragment extends BaseFragment {

    /**
     * Bound by ButterKnife, so null once the view is torn down; the network callback checks for
     * this.
     */
    @BindView(R.id.ivUser)
    MyCircleImageView ivUser;
    @BindView(R.id.tvName)
    TextView tvName;

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return so a login, logout or profile edit elsewhere shows up at once.
        updateUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Covers switching back to this tab, where onResume is not called again.
            updateUser();
        }
    }

    private boolean isLogin() {
        return AppEnter.isLogin();
    }

    /**
     * 未登录显示“登录/注册”；已登录先显示缓存的昵称，再向服务器取最新头像和昵称
     */
    private void updateUser() {
        // Logged-out state shows the default icon and a login prompt and makes no request.
        if (!isLogin()) {
            tvName.setText("登录/注册");
            ivUser.setImageResource(R.mipmap.ic_user);
            return;
        }
        // Cached values first so the header is not blank while the request runs; loginName
        // defaults to an empty string.
        showUser(PreferencesHelper.find("nickName", null), PreferencesHelper.find("loginName", ""), PreferencesHelper.find("usericon", null));
        // Sends the saved userid and token to fetch the current profile.
        RequestUtils.queryUserInfo(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<LoginBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, LoginBean result) {
                // The tvName check skips updates once the view is gone.
                if (result != null && tvName != null) {
                    // Only the icon is written back to preferences; the cached nickname stays as
                    // it was.
                    PreferencesHelper.save("usericon", result.getUserIcon());
                    showUser(result.getNickName(), result.getLoginName(), result.getUserIcon());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    private void showUser(String nickName, String loginName, String userIcon) {
        // An empty or null nickname falls back to the login name.
        tvName.setText(AbStrUtil.isEmpty(nickName) ? loginName : nickName);
        // Shows the ic_user mipmap as placeholder and fallback while the URL loads or if it is
        // null.
        GlideUtil.showCircleImageView(mContext, R.mipmap.ic_user, userIcon, ivUser);
    }

    @OnClick({R.id.llytUser, R.id.ivMessage, R.id.ivSetting, R.id.tvAllOrder, R.id.tvWaitPay, R.id.tvWaitSend,
            R.id.tvWaitReceive, R.id.tvWaitReview, R.id.tvAfterSale, R.id.rvCollect, R.id.rvCoupon, R.id.rvReward,
            R.id.rvIntegralRule, R.id.rvTransfer, R.id.rvBankCard, R.id.rvAddress, R.id.rvQRCode, R.id.rvRealName,
            R.id.rvPayPass, R.id.rvGesture, R.id.rvCustomService, R.id.rvSetting})
    public void onViewClicked(View view) {
        NavigationHelper nav = NavigationHelper.getInstance();
        // The login check runs before the switch, so no entry below is reached when logged out.
        if (!isLogin()) {
            nav.startLoginActivity();
            return;
        }
        switch (view.getId()) {
            case R.id.llytUser:
                nav.startSettingOfAccountMsgActivity();
                break;
            case R.id.ivMessage:
                nav.startMessageActivity();
                break;
            case R.id.ivSetting:
            // The header icon and the list row lead to the same settings screen.
            case R.id.rvSetting:
                nav.startSettingActivity();
                break;
            // 订单页签：0全部 1待付款 2待发货 3待收货 4待评价 6退款/售后
            case R.id.tvAllOrder:
                // Index 5 has no button here.
                nav.startMyOrderActivity(0);
                break;
            case R.id.tvWaitPay:
                nav.startMyOrderActivity(1);
                break;
            case R.id.tvWaitSend:
                nav.startMyOrderActivity(2);
                break;
            case R.id.tvWaitReceive:
                nav.startMyOrderActivity(3);
                break;
            case R.id.tvWaitReview:
                nav.startMyOrderActivity(4);
                break;
            case R.id.tvAfterSale:
                nav.startMyOrderActivity(6);
                break;
            case R.id.rvCollect:
                nav.startCollectActivity();
                break;
            case R.id.rvCoupon:
                nav.startCouponActivity();
                break;
            case R.id.rvReward:
                nav.startRewardActivity();
                break;
            case R.id.rvIntegralRule:
                nav.startIntegralRuleActivity();
                break;
            case R.id.rvTransfer:
                // Opened with a plain Intent rather than through NavigationHelper.
                startActivity(new Intent(mContext, TransferActivity.class));
                break;
            case R.id.rvBankCard:
                nav.startBankCardManageActivity();
                break;
            case R.id.rvAddress:
                nav.startAddressActivity();
                break;
            case R.id.rvQRCode:
                nav.startQRCodeActivity();
                break;
            case R.id.rvRealName:
                // A status of 1 shows the saved real-name details; any other value opens the
                // verification flow.
                if (AppEnter.realNameStatus == 1) {
                    nav.startRealNameInfoActivity();
                } else {
                    nav.startRealnameAuthActivity();
                }
                break;
            case R.id.rvPayPass:
                nav.startPayPassActivity();
                break;
            case R.id.rvGesture:
                nav.startGestureActivity();
                break;
            case R.id.rvCustomService:
                nav.startCustomServiceActivity();
                break;
        }
    }
}
