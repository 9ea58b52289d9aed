/*
 * Wraps the UMeng social SDK for WeChat sharing and platform authorisation. The constructor
 * registers the WeChat app credentials and applies a share config, and the instance methods then
 * use the held Activity and UMShareAPI for OAuth login, user-info lookup and deleting
 * authorisation. The share methods build a ShareAction with text, an image or a web link. Some of
 * them open a chooser panel limited to WeChat and WeChat Moments, and the others share straight to
 * a given platform. Every share path except one overload reports to the shared static listener,
 * whose only visible reaction is a toast on cancel.
 */
package com.mivevel.mall.helper;

import android.app.Activity;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivevel.mall.R;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;
import com.mivevel.mall.utils.LogUtil;

import java.util.Map;

public class UmengShareHelper {

    /**
     * This Activity builds every ShareAction and auth call made by the instance methods.
     */
    private Activity context;
    private UMShareAPI umShareAPI;

    /**
     * 配置微信平台并设置新浪授权方式
     */
    public UmengShareHelper(Activity context, UMShareAPI umShareAPI) {
        this.context = context;
        this.umShareAPI = umShareAPI;
        // The WeChat credentials are set through static configuration, so each construction sets
        // them again. The share config is then applied through UMShareAPI.get(context), not
        // through the umShareAPI field.
        PlatformConfig.setWeixin(Constant.wxappId, Constant.wxAppSecret);
        UMShareConfig umShareConfig = new UMShareConfig();
        umShareConfig.setSinaAuthType(1);
        UMShareAPI.get(context).setShareConfig(umShareConfig);
    }

    /**
     * 分享监听器
     */
    private static UMShareListener shareListener = new UMShareListener() {

        /**
         * @descrition 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        /**
         * @descrition 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrition 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {}

        /**
         * @descrition 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
				// Only cancellation gives feedback. The start, result and error callbacks do
				// nothing, so a failed share is silent.
				AppUtil.showToast("取消分享");
        }
    };

    /**
     * 授权监听器
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        /**
         * @descrition 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrition 授权成功的回调
         * @param platform 平台名称
         * @param action 动作类型
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // This listener is used only by doDelete. It logs the data returned when authorisation
            // completes.
            LogUtil.e("////" + data);
        }

        /**
         * @descrition 授权失败的回调
         * @param platform 平台名称
         * @param action 动作类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        /**
         * @descrition 授权取消的回调
         * @param platform 平台名称
         * @param action 动作类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * @param platform
     * @descrition 平台授权
     */
    public void doLogin(SHARE_MEDIA platform, UMAuthListener umAuthListener) {
        // The parameter shadows the field of the same name, so login results go to the caller's
        // listener.
        umShareAPI.doOauthVerify(context, platform, umAuthListener);
    }

    /**
     * @param platform
     * @descrition 获取用户信息
     */
    public void getUserInfo(SHARE_MEDIA platform, UMAuthListener umAuthListener) {
        umShareAPI.getPlatformInfo(context, platform, umAuthListener);
    }

    /**
     * @param platform
     * @descrition 删除授权
     */
    public void doDelete(SHARE_MEDIA platform) {
        // Unlike login and user-info lookup, deletion reports to the field listener.
        umShareAPI.deleteOauth(context, platform, umAuthListener);
    }

    /**
     * 直接分享网页到指定平台，无图片时使用应用图标作缩略图
     */
    public void singleShare(SHARE_MEDIA platform, String title, String content, String link, String img) {
        UMWeb web = new UMWeb(link);
        UMImage image;
        // When CheckUtils rejects the image string, the app logo drawable becomes the thumbnail.
        if (CheckUtils.isAvailable(img)) {
            image = new UMImage(context, img);
        } else {
            image = new UMImage(context, R.drawable.logo);
        }

        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(content);

        // share() posts straight to the given platform without showing a panel, unlike the open()
        // calls below.
        new ShareAction(context)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

	public static void UMShare(Activity context, String content, String imgUrl){
		// The image URL is used without any check.
		UMImage image = new UMImage(context, imgUrl);
		// open() shows a chooser panel restricted to the two WeChat targets.
		new ShareAction(context).withText(content)//分享内容
				.withMedia(image)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(shareListener)//回调监听器
				.open();
	}

    public static void UMShareUrl(Activity context, String title, String content, String imgUrl, String url) {
        UMWeb umAll = new UMWeb(url);
        umAll.setTitle(title);//标题
        // A thumbnail is attached only when imgUrl is non-empty. The remote image carries the
        // placeholder drawable as its own thumb and is compressed with SCALE.
        if (!AbStrUtil.isEmpty(imgUrl)) {
            UMImage thumb = new UMImage(context, R.drawable.ic_placeholder);
            UMImage imageSource = new UMImage(context, imgUrl);
            imageSource.setThumb(thumb);
            imageSource.compressStyle = UMImage.CompressStyle.SCALE;
            umAll.setThumb(imageSource);
        }
        umAll.setDescription(content);//描述
        new ShareAction(context)
                .withMedia(umAll)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)//回调监听器
                .open();
    }

    /**
     * The argument order is url then imgUrl, the reverse of UMShareUrl. The thumbnail is always
     * set here, even for an empty imgUrl.
     */
    public static void UMShareUrlWithThumb(Activity context, String title, String content, String url, String imgUrl) {
        UMWeb umAll = new UMWeb(url);
        umAll.setTitle(title);//标题
        UMImage thumb = new UMImage(context, imgUrl);
        umAll.setThumb(thumb);
        umAll.setDescription(content);//描述
        new ShareAction(context)
                .withMedia(umAll)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)//回调监听器
                .open();
    }

    /**
     * Shares directly to one platform and reports to the shared static listener.
     */
    public static void UMShareWithoutKeyboard(Activity context, String content, UMImage image, SHARE_MEDIA platform) {
        new ShareAction(context).setPlatform(platform)
                .withText(content)//分享内容
                .withMedia(image)
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * The listener parameter shadows the static field, so this overload reports to the caller's
     * listener.
     */
    public static void UMShareWithoutKeyboard(Activity context, String content, UMImage umImage, SHARE_MEDIA platform, UMShareListener shareListener) {
        new ShareAction(context).setPlatform(platform)
                .withText(content)//分享内容
                .withMedia(umImage)
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * Opens the WeChat chooser for a web link. The logo replaces an unusable image, and a fixed
     * label replaces an unusable description.
     */
    public void ShareInit(final String title, String content, final String link, String img, final String goods_id) {

        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
        };
        UMImage image;
        if (CheckUtils.isAvailable(img)) {
            image = new UMImage(context, img);
        } else {
            image = new UMImage(context, R.drawable.logo);
        }
        // An unavailable description falls back to a fixed shop label, so the shared card never
        // has an empty description.
        content = CheckUtils.isAvailable(content) ? content : "@示例商城";
        UMWeb umAll = new UMWeb(link);
        umAll.setTitle(title);//标题
        umAll.setThumb(image);//小图
        umAll.setDescription(content);//描述

        new ShareAction(context).setDisplayList(displaylist).withMedia(umAll).setCallback(shareListener).open();
    }
}
