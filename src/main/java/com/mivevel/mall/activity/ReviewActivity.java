/*
 * Lets the user rate and review the goods of one order, named by the "orderId" extra, and attach
 * up to five photos. initView sets up the rating label, the photo grid and the picker.
 * windowsDidloaded fetches the order detail and keeps its first line in detailBean, and the submit
 * click needs that field. Submitting either compresses and uploads the selected photos first,
 * storing the joined URLs in imgUrl, or goes straight to commitReview, which posts a single
 * comment entry. selectedPhotos holds the picked paths, and allPhotos mirrors it behind a leading
 * "0" entry whose grid cell opens the picker.
 */
package com.mivevel.mall.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.PhotoAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.KeyValueBean;
import com.mivevel.mall.bean.OrderDetailBean;
import com.mivevel.mall.bean.ReviewBean;
import com.mivevel.mall.bean.UpMoreImgBean;
import com.mivevel.mall.config.Key;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.eventbus.EventMsg;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.utils.GsonUtil;
import com.mivevel.mall.utils.ImgUtil;
import com.mivevel.mall.view.CustomGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Response;

public class ReviewActivity extends BaseActivity {


    @BindView(R.id.ivGoods)
    ImageView ivGoods;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSku)
    TextView tvSku;

    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.etReview)
    EditText etReview;
    @BindView(R.id.gvPhoto)
    CustomGridView gvPhoto;
    @BindView(R.id.tvSum)
    TextView tvSum;
    /**
     * Read from the intent in initView; when it is null, windowsDidloaded sends no request, so
     * detailBean stays null and the submit click does nothing.
     */
    private String orderId;
    /**
     * First line of the fetched order detail; commitReview reads the goods id, detail id, SKU id
     * and SKU text from it.
     */
    private OrderDetailBean.DetailListBean detailBean;
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Built as "0" followed by selectedPhotos in initView and whenever the picker returns photos,
     * so grid position i maps to selectedPhotos index i - 1; deleteImg relies on that offset.
     */
    private ArrayList<String> allPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Comma-joined upload URLs set by compressImg's success callback; it stays unset when no
     * photos are chosen, and commitReview then sends no image.
     */
    private String imgUrl ;

    @Override
    protected int setLayout() {
        return R.layout.activity_review;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("评价");
        orderId =getIntent().getStringExtra("orderId");
        AbStrUtil.limitEditLength(etReview, tvSum, 500);
        // Only ratings of exactly 5 and 4 get their own labels; any other value, including 0 or a
        // fractional one such as 4.5, falls to the last label.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 5) {
                    tvValue.setText("非常满意");
                } else if (rating == 4) {
                    tvValue.setText("比较满意");
                } else {
                    tvValue.setText("一般般");
                }
            }
        });
        // selectedPhotos is still empty here, so the grid starts with only the "0" cell.
        allPhotos.add("0");
        allPhotos.addAll(selectedPhotos);
        photoAdapter = new PhotoAdapter(ReviewActivity.this, allPhotos, 1, new PhotoAdapter.DeleteImgInterface() {
            @Override
            public void deleteImg(int postion) {
                // Removes the grid entry and the matching path one index lower; deleting grid
                // position 2, for example, drops selectedPhotos[1].
                allPhotos.remove(postion);
                selectedPhotos.remove(postion - 1);
                photoAdapter.notifyDataSetChanged();
            }
        });
        gvPhoto.setAdapter(photoAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The storage permission is checked on every cell click before anything else;
                // without it the dialog's confirm button opens this app's settings page.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    CommonDialog.show(mContext, ReviewActivity.this.getString(R.string.check_permission) , "取消", "确定", new CommonDialog.DialogClickListener() {
                        @Override
                        public void doConfirm() {
                            appSetting();
                        }
                    });
                } else {
                    // Only cell 0 opens the picker; clicks on photo cells do nothing here.
                    if (position == 0) {
                        // Passing the current selection means the returned list replaces the old
                        // one rather than adding to it; the result arrives in onActivityResult.
                        PhotoPicker.builder()
                                .setPhotoCount(5)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(ReviewActivity.this);
                    }
                }
            }
        });
    }

    @Override
    protected void windowsDidloaded() {
        if(orderId == null){
            return;
        }
        // Token and user id come from preferences and may be null if they were never stored.
        RequestUtils.queryOrderDetail(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), orderId, new HttpCallBack<OrderDetailBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, OrderDetailBean orderDetailBean) {
                // Only the first detail line is reviewed, even when the order has several.
                if(orderDetailBean != null && orderDetailBean.getDetailList() != null && orderDetailBean.getDetailList().size() > 0){
                    detailBean = orderDetailBean.getDetailList().get(0);
                    if (!AbStrUtil.isEmpty(detailBean.getGoodsImg())) {
                        // goodsImg may hold several comma-separated URLs; only the first is shown,
                        // so "a.jpg,b.jpg" shows "a.jpg".
                        GlideUtil.showImageView(mContext, R.drawable.ic_placeholder, detailBean.getGoodsImg().split(",")[0], ivGoods);
                    }
                    tvName.setText(detailBean.getGoodsName());
                    if(detailBean.getSkuKeyValue() != null ){
                        // Each non-null pair is appended as "key:value," and the last comma is
                        // cut, so color=red and size=L show as "color:red,size:L".
                        List<KeyValueBean> keyValueBeanList =  GsonUtil.getObjList(detailBean.getSkuKeyValue(), KeyValueBean.class);
                        if(keyValueBeanList != null && keyValueBeanList.size()> 0){
                            StringBuilder stringBuilder = new StringBuilder();
                            for(int i = 0;i<keyValueBeanList.size();i++){
                                if(keyValueBeanList.get(i) != null){
                                    stringBuilder.append(keyValueBeanList.get(i).getKey());
                                    stringBuilder.append(":");
                                    stringBuilder.append(keyValueBeanList.get(i).getValue());
                                    stringBuilder.append(",");
                                }
                            }
                            // The length check keeps substring from running on an empty builder
                            // when every entry was null.
                            if(stringBuilder.length() > 0){
                                tvSku.setText(stringBuilder.substring(0,stringBuilder.length()-1));
                            }
                        }
                    }
                }
            }
            // Errors show nothing; detailBean stays null, so the submit click is ignored.
            @Override
            protected void onEror(Call call, int errorCode, String msg) {

            }
        });



    }
    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // Nothing is sent until the order detail has loaded the goods under review.
        if (detailBean == null) {
            return;
        }
       UploadImag();
    }
    private void UploadImag() {
        // The array is sized to the selection; its length chooses the path, and compressImg fills
        // its slots.
        File[] files = new File[selectedPhotos.size()];
        if(files.length > 0){
            compressImg(files);
        }else{
            commitReview();
        }
    }

    /**
     * Sends one comment entry built from the review text, the optional image URLs, detailBean's
     * ids and the star rating.
     */
    private void commitReview(){

        ReviewBean jsonBean = new ReviewBean();
        jsonBean.setToken(PreferencesHelper.find("token", null));
        jsonBean.setUserId(PreferencesHelper.find("userid", null));
        jsonBean.setOrderId(orderId);
        List<ReviewBean.CustomCommentListBean> customCommentList = new ArrayList<>();
        ReviewBean.CustomCommentListBean customCommentListBean = new ReviewBean.CustomCommentListBean();
        customCommentListBean.setCommentContent(etReview.getText().toString());
        if(!AbStrUtil.isEmpty(imgUrl)){
            customCommentListBean.setCommentImg(imgUrl);
        }
        customCommentListBean.setGoodsId(detailBean.getGoodsId());
        customCommentListBean.setOrderDetailId(detailBean.getId());
        customCommentListBean.setSkuId(detailBean.getSkuId());
        customCommentListBean.setSkuKeyValue(detailBean.getSkuKeyValue());
        // The star is the integer part of the rating, so 3.5 is sent as "3".
        customCommentListBean.setStar(String.valueOf((int)ratingBar.getRating()));
        customCommentList.add(customCommentListBean);
        jsonBean.setCustomCommentList(customCommentList);
        String json = new Gson().toJson(jsonBean);
        RequestUtils.addReview(json, new HttpCallBack<String>(this) {

            @Override
            protected void onSuccess(Call call, Response response, String s) {
                showToast("已提交评论");
                // Posts "refresh_order_data" for any screen subscribed on the default EventBus,
                // then opens EvaluateActivity and closes this screen.
                EventBus.getDefault().post(new EventMsg("refresh_order_data"));
                startActivity(new Intent(mContext, EvaluateActivity.class));
                finish();
            }

            @Override
            protected void onEror(Call call, int errorCode, String msg) {
                showToast(msg);
            }
        });

    }

    private void compressImg(final File[] imgPath) {
        synchronized (this) {
            // Slot i gets a compressed copy of selectedPhotos[i], written under Key.IMGPATH with
            // the index i in front of a generated file name.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                imgPath[i] = new File(ImgUtil.compressImage(selectedPhotos.get(i), Key.IMGPATH + i + AppUtil.getPhotoFileName(), 30));
            }
        }

        RequestUtils.upLoadMoreImg(imgPath, new  HttpCallBack<UpMoreImgBean>(mContext) {

            @Override
            protected void onSuccess(Call call, Response response, UpMoreImgBean result) {
                // The Key.IMGPATH folder is deleted after both success and error.
                ImgUtil.delete(Key.IMGPATH);
                StringBuffer stringBuffer = new StringBuffer();
                // URLs are joined with commas, so ["u1","u2"] becomes "u1,u2"; an empty list shows
                // a failure toast and no review is sent.
                if(result != null && result.getUrllist().size() != 0){
                    for (int i = 0; i < result.getUrllist().size(); i++) {
                        stringBuffer.append(result.getUrllist().get(i) + ",");
                    }
                    imgUrl = stringBuffer.substring(0, stringBuffer.length() - 1);
                    commitReview();
                }else{
                    showToast("图片上传失败");
                }
            }

            @Override
            protected void onEror(Call call, int errorCode, String msg) {
                ImgUtil.delete(Key.IMGPATH);
                showToast(msg);
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // result of the photo picker (233) or the photo preview (666)
            if (requestCode == PhotoPicker.REQUEST_CODE
                    || requestCode == 666) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // Both lists are cleared and refilled so that "0" stays first; if no list came
                // back, both stay empty.
                selectedPhotos.clear();
                allPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                    allPhotos.add("0");
                    allPhotos.addAll(selectedPhotos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the system details page for this package with request code 123.
     */
    private void appSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

}
