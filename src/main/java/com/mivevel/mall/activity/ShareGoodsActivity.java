/*
 * Shows a product card that can be shared. onCreate docks the window near full height at the
 * bottom of the screen. initData fills in the user's avatar and name from login state and stored
 * preferences, and the product views from the GoodsDetailBean passed in the intent. The two WeChat
 * buttons render the scroll view into a bitmap and share it through UmengShareHelper, with the
 * goods name as the title. The activity closes on a successful share or on Cancel.
 */
package com.mivevel.mall.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.bean.GoodsDetailBean;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.helper.UmengShareHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.DisplayUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.utils.View2BitmapUtil;
import com.mivevel.mall.view.MyCircleImageView;

import java.util.List;

public class ShareGoodsActivity extends Activity {

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.llytShareView)
    LinearLayout llytShareView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ivShareCode)
    ImageView ivShareCode;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvGoodsNorm)
    TextView tvGoodsNorm;
    @BindView(R.id.tvMarketPrice)
    TextView tvMarketPrice;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.ivGoods)
    ImageView ivGoods;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.ivUser)
    MyCircleImageView ivUser;

    /**
     * Product read from the "goodsDetailBean" extra. It can be null: the product views then keep
     * their layout contents and the share title is empty.
     */
    private GoodsDetailBean goodsDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_goods);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width, and the display height minus 10 dp. With bottom gravity, that leaves a strip
        // of the screen behind visible at the top.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getDisplayHeight()-DisplayUtil.dip2px(10));
        goodsDetailBean = (GoodsDetailBean) getIntent().getSerializableExtra("goodsDetailBean");
        initData();
    }

    private void initData() {
        if (AppEnter.isLogin()){
            GlideUtil.showCircleImageView(this, R.mipmap.ic_user, PreferencesHelper.find("usericon",null),ivUser);
            // The shown name falls back from "nickName" to "loginName", then to an empty string.
            tvUserName.setText(PreferencesHelper.find("nickName",PreferencesHelper.find("loginName","")));
        }else {
            // When logged out, a fixed store name and the launcher icon are shown in place of the
            // user.
            tvUserName.setText("示例商城");
            ivUser.setImageResource(R.drawable.ic_launcher_circle);
        }
        if (goodsDetailBean!=null){
            tvGoodsName.setText(goodsDetailBean.getGoodsName());
            tvGoodsNorm.setText(goodsDetailBean.getJingle());
            tvMarketPrice.setText("¥"+ AbStrUtil.formatDoubleToString(goodsDetailBean.getMarketPrice()));
            // An exact label price of 0 hides the old price. Its text is still set on the next
            // line.
            tvOldPrice.setVisibility(goodsDetailBean.getLabelPrice()==0.00?View.GONE:View.VISIBLE);
            tvOldPrice.setText(AbStrUtil.formatDoubleToString(goodsDetailBean.getLabelPrice()));
            // Strike-through is added to the paint's flags, so the others (anti-aliasing) stay.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            GlideUtil.showImageView(this,goodsDetailBean.getGoodsQrcodeUrl(),ivShareCode);
            // goodsImg is split into a list of image addresses and only the first is shown. A null
            // or empty list shows the logo instead.
            List<String> imgList = AbStrUtil.getSplitList(goodsDetailBean.getGoodsImg());
            if (imgList!=null&&imgList.size()>0){
                GlideUtil.showImageView(this,imgList.get(0),ivGoods);
            }else{
                ivGoods.setImageResource(R.drawable.logo);
            }
        }

    }


    /**
     * Both share buttons take the same path and differ only in the target platform. Cancel just
     * closes.
     */
    @OnClick({R.id.wxFriend, R.id.wxFriendCircle, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.wxFriend:
                setView2Bitmap(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wxFriendCircle:
                setView2Bitmap(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tvCancel:
                finish();
                break;
        }
    }

    private void setView2Bitmap(SHARE_MEDIA share) {

        // The shared image comes from the scroll view, so it shows the card as filled in above.
        Bitmap bitmap = View2BitmapUtil.scrollViewScreenShot(scrollView);
        UMImage umImage = new UMImage(this, bitmap);
        // Only onResult and onError act. A finished share closes the activity, and an error toasts
        // the throwable's message. Start and cancel do nothing.
        UmengShareHelper.UMShareWithoutKeyboard(this, goodsDetailBean!=null&&goodsDetailBean.getGoodsName()!=null?goodsDetailBean.getGoodsName():"", umImage,share, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                finish();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                AppUtil.showToast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }
}
