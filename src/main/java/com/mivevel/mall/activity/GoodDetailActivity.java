/*
 * Shows one product's detail page: the goods id comes from the launching intent, the detail is
 * fetched from the server, and the result fills the price, coupons, spec summary, reviews, image,
 * video, HTML detail and two recommendation tabs. initView only wires views and listeners. The
 * fetch runs from onNetChange when the network is back while the no-network panel is flagged. Its
 * success callback stores the bean and calls updateView, which calls setNorm first. Favourite
 * state, cart badge and chosen spec are kept current by request callbacks and EventBus handlers,
 * which write to goodsDetailBean and isCollect. The video player callback switches the screen
 * between portrait and landscape.
 */
package com.mivevel.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lankton.flowlayout.FlowLayout;

import com.bumptech.glide.Glide;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.tencent.rtmp.TXPlayerAuthBuilder;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.MinePagerAdapter;
import com.mivevel.mall.adapter.ReviewRecycleAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.GoodsDetailBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.eventbus.EventCarNum;
import com.mivevel.mall.eventbus.EventWithValue;
import com.mivevel.mall.fragment.DetailGoodsFragment;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.DisplayUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.CustomScrollView;
import com.mivevel.mall.view.customImagView.ImageView1w1h;
import com.mivevel.mall.view.video.MediaController;
import com.mivevel.mall.view.video.SuperVideoPlayer;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodDetailActivity extends BaseActivity {

    @BindView(R.id.llytHome)
    LinearLayout llytHome;
    @BindView(R.id.llytShare)
    LinearLayout llytShare;
    @BindView(R.id.tvBuyCar)
    TextView tvBuyCar;
    @BindView(R.id.tvBuyNow)
    TextView tvBuyNow;
    @BindView(R.id.rlyt_bottom)
    RelativeLayout rlytBottom;
    @BindView(R.id.llytCollect)
    LinearLayout llytCollect;
    @BindView(R.id.ivStar)
    ImageView ivStar;
    @BindView(R.id.llytChat)
    LinearLayout llytChat;
    @BindView(R.id.tvCarSum)
    TextView tvCarSum;
    @BindView(R.id.llytCar)
    LinearLayout llytCar;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvDescribe)
    TextView tvDescribe;
    @BindView(R.id.rlytCoupon)
    RelativeLayout rlytCoupon;
    @BindView(R.id.ivBypass)
    ImageView ivBypass;
    @BindView(R.id.rbCertainPrice)
    RadioButton rbGoods;
    @BindView(R.id.rbAuction)
    RadioButton rbDetail;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rlytChooseNorm)
    RelativeLayout rlytChooseNorm;
    @BindView(R.id.tvGoodReview)
    TextView tvGoodReview;
    @BindView(R.id.rvReview)
    RecyclerView rvReview;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rlytRemark)
    RelativeLayout rlytRemark;
    @BindView(R.id.topScrollView)
    CustomScrollView topScrollView;
    @BindView(R.id.llytGoods)
    LinearLayout llytGoods;
    @BindView(R.id.llytDetail)
    LinearLayout llytDetail;
    @BindView(R.id.tvReviewNum)
    TextView tvReviewNum;
    @BindView(R.id.rlytReview)
    RelativeLayout rlytReview;
    @BindView(R.id.tvReview)
    TextView tvReview;
    @BindView(R.id.ivImg)
    ImageView1w1h ivImg;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.serverFlowlayout)
    TagFlowLayout serverFlowlayout;
    @BindView(R.id.tvLimit)
    TextView tvLimit;
    @BindView(R.id.viewBarginLimit)
    View viewBarginLimit;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.play_btn)
    ImageView playBtn;
    @BindView(R.id.video_view)
    SuperVideoPlayer superVideoPlayer;
    @BindView(R.id.layout_player)
    FrameLayout layoutPlayer;
    @BindView(R.id.couponFlowlayout)
    FlowLayout couponFlowlayout;
    @BindView(R.id.tvSelectNorm)
    TextView tvSelectNorm;
    @BindView(R.id.llytDetailTxt)
    LinearLayout llytDetailTxt;
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.tvGetScoreNum)
    TextView tvGetScoreNum;
    private TagAdapter<GoodsDetailBean.CouponListBean> couponAdapter;

    /**
     * Set to an empty bean in initView so click handlers have an object before any response. It is
     * replaced by the server result in requestGoodsDetail, or by the bean returned in
     * onActivityResult.
     */
    private GoodsDetailBean goodsDetailBean;
    /**
     * Holds the coupons kept for display from the latest response: the first two when there are
     * more than two, otherwise the whole list.
     */
    private List<GoodsDetailBean.CouponListBean> couponListBeans = new ArrayList<>();
    /**
     * Mirrors the favourite state shown by ivStar. It picks whether a tap on llytCollect removes
     * or adds the favourite, and is updated by those requests and by the refresh_fav_status event.
     */
    private boolean isCollect;
    /**
     * Read from the "goodsId" extra. It is used in every request, in the chat link and in each
     * recommendation fragment's arguments.
     */
    private String goodsId = "";
    /**
     * When true, backing out of this page also opens the main tab screen.
     */
    private boolean isFromSplash;
    private MinePagerAdapter mAdapter;
    private ReviewRecycleAdapter rvAdapter;
    /**
     * Filled by setNorm from the latest bean; its entries get their chosen id and selected value
     * set there.
     */
    private List<GoodsDetailBean.SkuKeyBean> skuKeyBeanList;
    private List<GoodsDetailBean.SkuBean> skuBeanList;

    @Override
    protected int setLayout() {
        return R.layout.activity_gooddetail;
    }

    /**
     * Rebuilt with a new pager adapter on every updateView call.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Two tab titles. Their count sets how many DetailGoodsFragment pages are created, and each
     * page gets its position (0 or 1) as the "index" argument.
     */
    private String[] mTitles = {"大家还看了", "新品推荐"};
    /**
     * Default display height in pixels, read once in initView and compared with the detail
     * section's height in the scroll listener.
     */
    private int height;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        goodsId = getIntent().getStringExtra("goodsId");
        goodsDetailBean = new GoodsDetailBean();
        rvReview.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the review list moves with the outer CustomScrollView
        // instead of scrolling on its own.
        rvReview.setNestedScrollingEnabled(false);
        // Strike-through is added to the paint's flags, so the others (anti-aliasing) stay.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();
        // mVideoPlayCallback is a field initializer, so it already exists when initView runs.
        superVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        // The tabs take their titles from the pager adapter, which is only set later in
        // updateView.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(ContextCompat.getColor(mContext, R.color.text_color), ContextCompat.getColor(mContext, R.color.font_color_yellow));
        fragments = new ArrayList<Fragment>();
        // Keeps the two radio buttons in step with the scroll offset t. Once t reaches llytGoods'
        // height the detail button is checked. Above that line the goods button is re-checked only
        // when the detail section is taller than the screen. Example: goods block 1200px, t=1250
        // checks detail; with a 1920px screen and an 800px detail block, scrolling back up leaves
        // detail checked.
        topScrollView.setOnScrollChanged(new CustomScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                if (t >= llytGoods.getHeight()) {
                    if (!rbDetail.isChecked()) {
                        rbDetail.setChecked(true);
                        rbGoods.setChecked(false);
                    }
                } else {
                    if (!rbGoods.isChecked() && llytDetail.getHeight() > height) {
                        rbGoods.setChecked(true);
                        rbDetail.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * 请求商品详情
     */
    private void requestGoodsDetail() {
        // The stored "userid" may be absent, so null is sent for a guest. The same callback
        // handles both goods types.
        RequestUtils.getGoodsDetail(goodsId, PreferencesHelper.find("userid", null), new HttpCallBack<GoodsDetailBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, GoodsDetailBean result) {
                if (result != null) {
                    goodsDetailBean = result;
                    // Score (points) goods: price shows the market price with a points suffix, the
                    // old price, buy-now, coupon row and earned-points line are hidden, and the
                    // cart button is relabelled as the single buy action.
                    if (Constant.GOODS_TYPE_SCORE.equals(goodsDetailBean.getGoodsType())) {
                        tvPrice.setText(goodsDetailBean.getMarketPrice() + "积分");
                        tvOldPrice.setVisibility(View.GONE);
                        tvBuyNow.setVisibility(View.GONE);
                        tvBuyCar.setText("购买");
                        rlytCoupon.setVisibility(View.GONE);
                        tvGetScoreNum.setVisibility(View.GONE);
                    } else {
                        tvBuyNow.setVisibility(View.VISIBLE);
                        tvPrice.setText(goodsDetailBean.getSectionMarketPrice());
                        if (!AbStrUtil.isEmpty(goodsDetailBean.getSectionLabelPrice())) {
                            // The first character of the label price is dropped before the numeric
                            // check, so "X59.00" becomes "59.00". A zero value hides the old
                            // price. A remainder that is not a number leaves the old price's
                            // visibility as it was.
                            String price = goodsDetailBean.getSectionLabelPrice().substring(1, goodsDetailBean.getSectionLabelPrice().length());
                            if (AbStrUtil.isDouble(price)) {
                                if (Double.parseDouble(price) == 0) {
                                    tvOldPrice.setVisibility(View.GONE);
                                } else {
                                    tvOldPrice.setVisibility(View.VISIBLE);
                                    tvOldPrice.setText(String.format("原价:%s", goodsDetailBean.getSectionLabelPrice()));
                                }

                            }
                        }

                        // Bargain goods hide the coupon row; the same flag shows the limit label
                        // and its divider further down.
                        rlytCoupon.setVisibility(goodsDetailBean.isBargainStatus() ? View.GONE : View.VISIBLE);
                        if (!AbStrUtil.isEmpty(goodsDetailBean.getSectionScore())) {
                            tvGetScoreNum.setVisibility(View.VISIBLE);
                            tvGetScoreNum.setText(goodsDetailBean.getSectionScore());
                        }
                    }

                    tvName.setText(goodsDetailBean.getGoodsName());
                    tvDescribe.setText(goodsDetailBean.getJingle());
                    ivStar.setImageResource(goodsDetailBean.isFavStatus() ? R.drawable.ic_star : R.drawable.ic_unstar);
                    // The favourite state from the server seeds isCollect, so the first tap on
                    // llytCollect picks add or delete correctly.
                    isCollect = goodsDetailBean.isFavStatus();
                    tvLimit.setVisibility(goodsDetailBean.isBargainStatus() ? View.VISIBLE : View.GONE);
                    viewBarginLimit.setVisibility(goodsDetailBean.isBargainStatus() ? View.VISIBLE : View.GONE);
                    tvReviewNum.setText(String.valueOf(goodsDetailBean.getCommentNum()));
                    tvReview.setText("用户评论 (" + goodsDetailBean.getCommentNum() + ")");
                    tvGoodReview.setText(goodsDetailBean.getScale() + "%好评");
                    if (!AbStrUtil.isEmpty(goodsDetailBean.getRemark())) {
                        tvRemark.setText("【" + goodsDetailBean.getRemark() + "】");
                    }
                    // Runs after the header fields are set, and only for a non-null result.
                    updateView();
                }
            }

            @Override
            protected void onEror(Call call, int errno, String msg) {
                // Failures only show the server message; the page keeps whatever it showed before.
                showToast(msg);
            }
        });
    }

    @Override
    protected void windowsDidloaded() {
    }

    /**
     * 设置规格列表
     */
    private void setNorm() {
        // Pre-selects the first SKU. Its attribute values are joined with commas into the summary,
        // e.g. values "red" and "L" give "red,L" once the trailing comma is removed. Then the i-th
        // skuKey entry gets that attribute's value id as its chosen id, and its matching value is
        // marked selected. This relies on the SKU attributes and the skuKey list being in the same
        // order, with skuKey having at least as many entries.
        skuKeyBeanList = goodsDetailBean.getSkuKey();
        skuBeanList = goodsDetailBean.getSku();
        if (skuBeanList != null && skuBeanList.size() > 0) {
            GoodsDetailBean.SkuBean skuBean = skuBeanList.get(0);
            if (skuBean != null && skuBean.getAttrs().size() > 0) {
                StringBuilder stringBuilder = new StringBuilder("");

                for (int i = 0; i < skuBean.getAttrs().size(); i++) {
                    stringBuilder.append(skuBean.getAttrs().get(i).getValue());
                    stringBuilder.append(",");
                }
                // Always true after at least one attribute, since each append adds a comma; the
                // last comma is then deleted.
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    tvSelectNorm.setText("已选择：" + stringBuilder.toString());
                }
            }


            for (int i = 0; i < skuBeanList.get(0).getAttrs().size(); i++) {
                skuKeyBeanList.get(i).setChooseId(skuBeanList.get(0).getAttrs().get(i).getValueId());
                for (int j = 0; j < skuKeyBeanList.get(i).getValueList().size(); j++) {
                    if (skuKeyBeanList.get(i).getValueList().get(j).getSkuValueId().equals(skuBeanList.get(0).getAttrs().get(i).getValueId())) {
                        skuKeyBeanList.get(i).getValueList().get(j).setSelect(true);
                        // Only the first value whose id matches is marked, so duplicate ids leave
                        // the later ones unselected.
                        break;
                    }
                }
            }


        }
    }

    private void updateView() {
        setNorm();
        if (goodsDetailBean.getCommentList() != null && goodsDetailBean.getCommentList().size() > 0) {
            // Only the first comment is shown. subList gives a view of the bean's list rather than
            // a copy.
            rvAdapter = new ReviewRecycleAdapter(this, goodsDetailBean.getCommentList().subList(0, 1));
            rvReview.setAdapter(rvAdapter);
        }
        // goodsImg is split into a URL list. The first image is shown, and a tap opens the
        // full-size viewer at index 0 over the whole list.
        final List<String> imgList = AbStrUtil.getSplitList(goodsDetailBean.getGoodsImg());
        if (imgList != null && imgList.size() > 0) {
            firstImg = imgList.get(0);
            GlideUtil.showImageView(ivImg.getContext(), imgList.get(0), ivImg);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationHelper.getInstance().startShowBigPictrueActivity(0, imgList);
                }
            });
        } else {
            ivImg.setImageResource(R.drawable.ic_placeholder);
        }
        if (!AbStrUtil.isEmpty(goodsDetailBean.getSlogan())) {
            // The slogan is split on ";" and each piece becomes one service tag, inflated from
            // adapter_server_item.
            List<String> serverList = AbStrUtil.getSplitList(goodsDetailBean.getSlogan(), ";");
            TagAdapter<String> serverAdapter = new TagAdapter<String>(serverList) {
                @Override
                public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String s) {
                    TextView tvServer = (TextView) LayoutInflater.from(mContext).inflate(R.layout.adapter_server_item, serverFlowlayout,
                            false);
                    tvServer.setText(s);
                    return tvServer;
                }
            };
            serverFlowlayout.setAdapter(serverAdapter);
        }
        // Labels from an earlier response are dropped before this one's are added.
        couponFlowlayout.removeAllViews();
        // More than two coupons keeps the first two in couponListBeans and shows ivBypass. Two or
        // fewer keeps the whole list and hides it.
        if (goodsDetailBean.getCouponList() != null && goodsDetailBean.getCouponList().size() > 0) {
            if (goodsDetailBean.getCouponList().size() > 2) {
                couponListBeans = goodsDetailBean.getCouponList().subList(0, 2);
                ivBypass.setVisibility(View.VISIBLE);
            } else {
                couponListBeans = goodsDetailBean.getCouponList();
                ivBypass.setVisibility(View.GONE);
            }
            // One label per coupon in the response, e.g. full 100 and discount 10 give "满100减10".
            // Each label is 20dp high with 5dp side margins.
            for (int i = 0; i < goodsDetailBean.getCouponList().size(); i++) {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        DisplayUtil.dip2px(20));
                lp.setMargins(DisplayUtil.dip2px(5), 0, DisplayUtil.dip2px(5), 0);
                TextView textView = buildLabel("满" + AbStrUtil.formatDoubleToString(goodsDetailBean.getCouponList().get(i).getFullDenomination()) + "减" + AbStrUtil.formatDoubleToString(goodsDetailBean.getCouponList().get(i).getCouponDenomination()));
                couponFlowlayout.addView(textView, lp);
            }
            // Asks the flow layout to keep the labels to one line.
            couponFlowlayout.specifyLines(1);
        }
        //-----------------------------------详情

        if (!AbStrUtil.isEmpty(goodsDetailBean.getVideoUrl()) || !AbStrUtil.isEmpty(goodsDetailBean.getFileId()) || !(goodsDetailBean.getDetail().getDetail() == null || goodsDetailBean.getDetail().getDetail().equals("<p>undefined</p>"))) {
            llytDetailTxt.setVisibility(View.VISIBLE);
        } else {
            llytDetailTxt.setVisibility(View.GONE);
        }


        // The player frame shows for either video source. The cover comes from coverUrl, or is
        // painted black when there is none.
        if (!AbStrUtil.isEmpty(goodsDetailBean.getVideoUrl()) || !AbStrUtil.isEmpty(goodsDetailBean.getFileId())) {
            layoutPlayer.setVisibility(View.VISIBLE);
            if (!AbStrUtil.isEmpty(goodsDetailBean.getCoverUrl())) {
                GlideUtil.showImageView(mContext, goodsDetailBean.getCoverUrl(), ivCover);
            } else {
                ivCover.setBackgroundColor(getResources().getColor(R.color.color_black));
            }

        }
        WebSettings webSettings = webView.getSettings();
        String detail = goodsDetailBean.getDetail().getDetail();
        if (detail != null) {
            // Every <img tag gets width 100% and auto height, so product images scale to the
            // WebView's width instead of keeping their own pixel size.
            detail = detail.replace("<img", "<img style=\"width: 100%;height: auto\"");
        }

        // JavaScript is enabled, and the wide viewport with overview mode fits the page to the
        // screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);
        // Only the "<p>undefined</p>" placeholder hides the WebView; null HTML leaves it visible.
        if (goodsDetailBean.getDetail().getDetail() != null && goodsDetailBean.getDetail().getDetail().equals("<p>undefined</p>")) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
        }


        // A fresh fragment list and adapter are built on every call. Each fragment gets its tab
        // index and the goods id as arguments.
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < mTitles.length; i++) {
            DetailGoodsFragment fragment = new DetailGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("goodsId", goodsId);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mAdapter = new MinePagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(mAdapter);

    }

    /**
     * Builds one coupon label: centred 12sp yellow text with 16dp side padding over the coupon
     * background image.
     */
    private TextView buildLabel(String tag) {
        TextView textView = new TextView(this);
        textView.setText(tag);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.font_color_yellow));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(DisplayUtil.dip2px(16), 0, DisplayUtil.dip2px(16), 0);
        textView.setBackgroundResource(R.mipmap.ic_empty_coupon);
        return textView;
    }

    /**
     * One handler for all bound click targets, dispatched by view id.
     */
    @OnClick({R.id.left_layout, R.id.llytCollect, R.id.llytChat, R.id.llytCar, R.id.rbCertainPrice, R.id.rbAuction, R.id.llytHome, R.id.llytShare, R.id.rlytCoupon, R.id.rlytChooseNorm, R.id.rlytReview, R.id.tvBuyCar, R.id.tvBuyNow, R.id.play_btn, R.id.rlytReview1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // The favourite toggle is chosen from isCollect. Only addFav checks login.
            case R.id.llytCollect:
                if (isCollect) {
                    deleteFav();
                } else {
                    addFav();
                }
                break;
            case R.id.llytChat:

                    // Copies the goods name plus the product page link to the clipboard before
                    // opening chat.
                    AppUtil.copyText(this,goodsDetailBean.getGoodsName()+" https://m.shop.example/custom/#/productdetail?goodsId=" + goodsId);
                    showToast("已复制商品链接");
                    // Client info for the chat screen: the avatar only when a user icon is stored,
                    // the name as loginName alone or "nickName - loginName" when a nickname
                    // exists, and the product link under its own key.
                    HashMap<String, String> info = new HashMap<>();
                    if(!AbStrUtil.isEmpty(PreferencesHelper.find("usericon",null))) {
                        info.put("avatar", PreferencesHelper.find("usericon", null));
                    }
                    if(AbStrUtil.isEmpty(PreferencesHelper.find("nickName",""))){
                        info.put("name", PreferencesHelper.find("loginName", ""));
                    }else {
                        info.put("name", PreferencesHelper.find("nickName", "") + " - " + PreferencesHelper.find("loginName", ""));
                    }
                    info.put("链接", "https://m.shop.example/custom/#/productdetail?goodsId=" + goodsId);
                    // 跳转并传递启动咨询界面的 intent
                    Intent intent = new MQIntentBuilder(this).setClientInfo(info).build();
                    startActivity(intent);


                break;
            // A logged-in user is sent back to the main activity with a car_fragment event of
            // count 0. A guest is sent to login instead.
            case R.id.llytCar:
                if (AppEnter.isLogin()) {
                    AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
                    finish();
                    EventBus.getDefault().post(new EventCarNum("car_fragment", 0));
                } else {
                    NavigationHelper.getInstance().startLoginActivity();
                }
                break;
            // Scrolls to the top so the scroll listener's offset falls below the goods height
            // again.
            case R.id.rbCertainPrice:
                rbGoods.setChecked(true);
                topScrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            // Scrolls to exactly llytGoods' height, the same line at which the scroll listener
            // checks the detail button.
            case R.id.rbAuction:
                rbDetail.setChecked(true);
                topScrollView.scrollTo(0, llytGoods.getHeight());
                break;
            case R.id.llytHome:
                AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
                EventBus.getDefault().post(new EventCarNum("to_home", 0));
                finish();

                break;
            case R.id.llytShare:
                NavigationHelper.getInstance().startShareGoodsActivity(goodsDetailBean);
                break;
            case R.id.rlytCoupon:
                if (AppEnter.isLogin()) {
                    NavigationHelper.getInstance().startGetCouponActivity(goodsId);
                } else {
                    NavigationHelper.getInstance().startLoginActivity();
                }
                break;
            // Opens the spec dialog with type 1, the same value buy-now passes.
            case R.id.rlytChooseNorm:
                if (goodsDetailBean != null) {
                    NavigationHelper.getInstance().startAddBuyCarDialogActivity(goodsDetailBean, 1);
                }

                break;
            // Both review targets open the same list with the goods id, rating scale and comment
            // stars.
            case R.id.rlytReview1:
                NavigationHelper.getInstance().startReviewListActivity(goodsId, goodsDetailBean.getScale(), goodsDetailBean.getCommentStar());
                break;
            case R.id.rlytReview:
                NavigationHelper.getInstance().startReviewListActivity(goodsId, goodsDetailBean.getScale(), goodsDetailBean.getCommentStar());
                break;
            // Score goods pass type 1, like buy-now, because their buy-now button is hidden; other
            // goods pass type 2.
            case R.id.tvBuyCar:
                if (goodsDetailBean != null) {
                    if (Constant.GOODS_TYPE_SCORE.equals(goodsDetailBean.getGoodsType())) {
                        NavigationHelper.getInstance().startAddBuyCarDialogActivity(goodsDetailBean, 1);
                    } else {
                        NavigationHelper.getInstance().startAddBuyCarDialogActivity(goodsDetailBean, 2);
                    }
                }

                break;
            case R.id.tvBuyNow:
                if (goodsDetailBean != null) {
                    NavigationHelper.getInstance().startAddBuyCarDialogActivity(goodsDetailBean, 1);
                }
                break;
            case R.id.play_btn:
                playVideo();
                break;
        }
    }

    /**
     * Hides the play button and cover before showing the player. A video URL is used first; the
     * file id only when there is no URL.
     */
    private void playVideo() {
        playBtn.setVisibility(View.GONE);
        ivCover.setVisibility(View.GONE);
        superVideoPlayer.setVisibility(View.VISIBLE);
        superVideoPlayer.setAutoHideController(false);
        if (superVideoPlayer != null) {
            if (!AbStrUtil.isEmpty(goodsDetailBean.getVideoUrl())) {
                playVidioWithUrl(goodsDetailBean.getVideoUrl());
            } else if (!AbStrUtil.isEmpty(goodsDetailBean.getFileId())) {
                playVideoWithFileId(goodsDetailBean.getFileId());
            }
        }
    }

    /**
     * loadAndPlay is posted to the UI thread; when called from the UI thread it runs at once.
     */
    private void playVidioWithUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                superVideoPlayer.loadAndPlay(url, 0);
            }
        });
    }

    /**
     * The app id constant is parsed to an int. A non-numeric value throws NumberFormatException,
     * which is caught and shown as a toast instead of playing. On success the auth builder is
     * handed to the player, then the video is loaded on the UI thread.
     */
    private void playVideoWithFileId(final String fileId) {
        TXPlayerAuthBuilder authBuilder = new TXPlayerAuthBuilder();
        try {
            authBuilder.setAppId(Integer.parseInt(Constant.TENCENT_APPID));
            authBuilder.setFileId(fileId);
            if (superVideoPlayer != null) {
                superVideoPlayer.playFileID(authBuilder);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        superVideoPlayer.loadVideo();
                    }
                });
            }

        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的AppId和FileId", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除收藏
     */
    private void deleteFav() {
        // Sends the stored user id and token. On success the bean, the star and isCollect are all
        // set to not-favourite.
        RequestUtils.deleteFav(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), goodsId, new HttpCallBack<String>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, String result) {
                showToast("已取消");
                goodsDetailBean.setFavStatus(false);
                ivStar.setImageResource(R.drawable.ic_unstar);
                isCollect = false;
            }

            @Override
            protected void onEror(Call call, int errno, String msg) {
                showToast(msg);
            }
        });

    }

    /**
     * 添加收藏
     */
    private void addFav() {
        // Guests are sent to login and no request is made. Success marks the star, the bean and
        // isCollect as favourite.
        if (AppEnter.isLogin()) {
            RequestUtils.addFav(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), goodsId, new HttpCallBack<String>(mContext) {
                @Override
                protected void onSuccess(Call call, Response response, String result) {
                    showToast("已收藏");
                    ivStar.setImageResource(R.drawable.ic_star);
                    goodsDetailBean.setFavStatus(true);
                    isCollect = true;
                }

                @Override
                protected void onEror(Call call, int errno, String msg) {
                    showToast(msg);
                }
            });
        } else {
            NavigationHelper.getInstance().startLoginActivity();
        }


    }

    /**
     * Only requestCode 1 with resultCode 100 and a non-null intent replaces the bean with the
     * serialized one returned. No views are redrawn here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1 && resultCode == 100) {
                goodsDetailBean = (GoodsDetailBean) data.getSerializableExtra("goodsDetailBean");
            }
        }
    }

    /**
     * Ignored while logged out. A "refresh_car" event with count 0 hides the badge; any other
     * count shows it as text.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThead(EventCarNum event) {
        if (!AppEnter.isLogin()) {
            return;
        }
        if (event.getTag().equals("refresh_car")) {
            if (event.getNum() == 0) {
                tvCarSum.setVisibility(View.GONE);

            } else {
                tvCarSum.setVisibility(View.VISIBLE);
                tvCarSum.setText(event.getNum() + "");
            }
        }
    }

    /**
     * "refresh_norm" replaces the spec summary with the event value. For "refresh_fav_status",
     * only the exact string "true" marks favourite; any other value, including null, clears it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMainThead(EventWithValue event) {
        if (event.getKey().equals("refresh_norm")) {
            tvSelectNorm.setText(event.getValue());
        }
        if (event.getKey().equals("refresh_fav_status")) {
            if ("true".equals(event.getValue())) {
                ivStar.setImageResource(R.drawable.ic_star);
                isCollect = true;
                goodsDetailBean.setFavStatus(true);
            } else {
                ivStar.setImageResource(R.drawable.ic_unstar);
                isCollect = false;
                goodsDetailBean.setFavStatus(false);
            }
        }
    }

    @Override
    public boolean userEventBus() {
        return true;
    }

    /**
     * Passes the pause on to the player so playback stops with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        superVideoPlayer.onPause();
    }


    /**
     * Releases the player and pauses Glide's requests on the application context.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        superVideoPlayer.onDestroy();
        Glide.with(getApplicationContext()).pauseRequests();
    }

    /**
     * First gallery URL from the latest response; empty until updateView finds an image.
     */
    private String firstImg = "";

    /**
     * Player callbacks. Closing destroys the player, brings back the play button and returns to
     * portrait. The switch toggles landscape with EXPAND and portrait with SHRINK. Finishing
     * restores the cover the same way updateView draws it.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer
            .VideoPlayCallbackImpl() {
        /**
         * 关闭视频的回调
         */
        @Override
        public void onCloseVideo() {
            superVideoPlayer.onDestroy();
            playBtn.setVisibility(View.VISIBLE);
            superVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        /**
         * 切换横竖屏
         */
        @Override
        public void onSwitchPageType() {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //切换为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                superVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            } else {
                //切换为竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                superVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            }
        }

        /**
         * 播放完成的回调
         */
        @Override
        public void onPlayFinish() {
            superVideoPlayer.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            if (!AbStrUtil.isEmpty(goodsDetailBean.getCoverUrl())) {
                GlideUtil.showImageView(mContext, goodsDetailBean.getCoverUrl(), ivCover);
            } else {
                ivCover.setBackgroundColor(getResources().getColor(R.color.color_black));
            }
            playBtn.setVisibility(View.VISIBLE);
        }

        // In portrait the back button closes the page. In landscape it only leaves fullscreen,
        // back to portrait with SHRINK.
        @Override
        public void onBack() {
            //返回键被点击
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                finish();
            }
            //全屏返回
            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                superVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            }
        }
    };

    /**
     * 恢复屏幕至竖屏
     */
    private void resetPageToPortrait() {

        // Changes nothing unless the page is in landscape, so closing a video in portrait keeps
        // the orientation.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            superVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }

    }

    /**
     * The retry panel re-runs onNetChange with the app's current network flag.
     */
    @OnClick(R.id.rlytNoNetwork)
    public void onViewClicked() {
        onNetChange(AppEnter.isAvaliableNetwork);
    }

    /**
     * Does nothing unless the no-network panel is flagged visible. With the network back it hides
     * the panel, shows the content and bottom bar, fetches the detail and, for a logged-in user,
     * the cart count. Without it the panel stays up, content is hidden and a toast asks to check
     * the network.
     */
    @Override
    public void onNetChange(boolean netMobile) {
        if (isNoNetworkVisiable) {
            if (netMobile) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                rlytBottom.setVisibility(View.VISIBLE);
                topScrollView.setVisibility(View.VISIBLE);
                requestGoodsDetail();
                if (AppEnter.isLogin()) {
                    RequestUtils.queryCarNum(this);
                }
            } else {
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                rlytBottom.setVisibility(View.GONE);
                topScrollView.setVisibility(View.GONE);
                showToast(getString(R.string.check_network));
            }
        }
    }

    /**
     * After the default back handling, a page opened from the splash screen also starts the main
     * tab activity before finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFromSplash) {
            NavigationHelper.getInstance().startMaintabActivity();
        }
        finish();
    }
}
