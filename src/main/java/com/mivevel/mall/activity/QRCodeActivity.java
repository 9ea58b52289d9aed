/*
 * Invite screen that loads the current user's profile and lets them share their QR code. initView
 * sets the title and calls requestData, which queries user info with the stored userid and token.
 * On success it caches the LoginBean and shows the avatar, name and QR image through GlideUtil; on
 * failure it shows the message as a toast. The share button reads the cached LoginBean, so sharing
 * works only after the request has returned.
 */
package com.mivevel.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.LoginBean;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.helper.UmengShareHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.MyCircleImageView;
import com.mivevel.mall.view.PopWindow.CommonPopupWindow;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @name 邀请好友
 */

public class QRCodeActivity extends BaseActivity {

    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;

    @BindView(R.id.llytQRCode)
    LinearLayout llytQRCode;

    @BindView(R.id.avatar)
    MyCircleImageView avatar;
    @BindView(R.id.tvName)
    TextView tvName;

    private CommonPopupWindow sharePopWindow;
    /**
     * Null until requestData succeeds with a non-null result.
     */
    private LoginBean loginBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("邀请伙伴");
        requestData();
    }

    private void requestData() {
        RequestUtils.queryUserInfo(PreferencesHelper.find("userid", null),
                PreferencesHelper.find("token", null), new HttpCallBack<LoginBean>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, LoginBean result) {
                        if (result != null) {
                            loginBean = result;
                            // With no icon, the avatar view keeps its laid-out image.
                            if (result.getUserIcon() != null) {
                                GlideUtil.showCircleImageView(mContext, R.mipmap.ic_user, result.getUserIcon(), avatar);
                            }
                            // Falls back to the login name when the nickname is empty; for
                            // example, nickname "" and login name "abc" shows "abc".
                            tvName.setText(AbStrUtil.isEmpty(result.getNickName()) ? result.getLoginName() : result.getNickName());
                            // The QR image is loaded from the URL the server returns, the same
                            // value that is later passed to sharing.
                            GlideUtil.showImageView(mContext, result.getQrCode(), ivQRCode);
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick({R.id.avatar, R.id.btnShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar:

                break;
            case R.id.btnShare:
                // user info may not be loaded yet
                if (loginBean != null) {
                    // Shares the QR code URL under the fixed title 推荐给好友.
                    UmengShareHelper.UMShare(this, "推荐给好友",loginBean.getQrCode());
                }
                break;
        }
    }
}
