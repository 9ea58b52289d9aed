/*
 * Shows one order's details and lets the user file an after-sale refund for it, either as a first
 * application or as a re-application after a refusal. initView reads the order id and wires up the
 * refund-type radios and the photo grid. Each onResume reloads the order through requestData,
 * whose result fills the screen and sets refundStatus and refundOrderListBean. On Commit,
 * UploadImag compresses and uploads any chosen photos, then hands the joined URLs to
 * applyAfterSale or refundAgain depending on refundStatus. A successful submit opens
 * RefundCommitSuccessActivity and closes this screen.
 */
package com.mivevel.mall.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.OrderDetailAdapter;
import com.mivevel.mall.adapter.PhotoAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.OrderDetailBean;
import com.mivevel.mall.bean.UpMoreImgBean;
import com.mivevel.mall.config.Key;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.ImgUtil;
import com.mivevel.mall.view.CustomGridView;
import com.mivevel.mall.view.CustomListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Response;

public class AfterSaleActivity extends BaseActivity {
    @BindView(R.id.etReason)
    EditText etReason;
    @BindView(R.id.lvGoods)
    CustomListView lvGoods;
    private OrderDetailAdapter adapter;
    private PhotoAdapter photoAdapter;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.tvSendTime)
    TextView tvSendTime;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOrderSum)
    TextView tvOrderSum;
    @BindView(R.id.tvTransportPrice)
    TextView tvTransportPrice;
    @BindView(R.id.rbMoney)
    RadioButton rbMoney;
    @BindView(R.id.rbMoneyGoods)
    RadioButton rbMoneyGoods;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.tvServiceTime)
    TextView tvServiceTime;
    @BindView(R.id.ivOrder)
    ImageView ivOrder;
    @BindView(R.id.gvPhoto)
    CustomGridView gvPhoto;
    /**
     * Latest order detail from requestData; it stays null until the first load succeeds, and
     * Commit checks this before sending anything.
     */
    private OrderDetailBean orderDetailBean;
    private String orderId;
    /**
     * Local paths of the photos the user picked, in picker order; PhotoPicker receives it as the
     * preselection and compressImg uploads it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Backing list of the photo grid: index 0 holds the "0" placeholder cell that opens the
     * picker, and index i + 1 holds selectedPhotos[i], so the two lists must change together.
     */
    private ArrayList<String> allPhotos = new ArrayList<>();
    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.tvRefundOkTime)
    TextView tvRefundOkTime;
    @BindView(R.id.tvApplyRefundTime)
    TextView tvApplyRefundTime;
    @BindView(R.id.tvReceiveTime)
    TextView tvReceiveTime;
    @BindView(R.id.tvRefuseReason)
    TextView tvRefuseReason;
    @BindView(R.id.tvRefuseRefundTime)
    TextView tvRefuseRefundTime;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rlytRefuseReason)
    LinearLayout rlytRefuseReason;
    /**
     * True when the loaded order is in refund status and its first detail line carries a refund
     * order; this picks refundAgain over applyAfterSale.
     */
    private boolean refundStatus;
    /**
     * Comma-joined URLs from the last successful photo upload; it stays null until an upload
     * succeeds.
     */
    private String imgUrl;
    /**
     * Wire value of the chosen refund type, "REFUND" or "GOODS_RETURN"; an empty string means
     * nothing is chosen yet.
     */
    private String refundType = "";
    /**
     * First refund order of the first detail line, set only when refundStatus is true; refundAgain
     * reads its refund id.
     */
    OrderDetailBean.DetailListBean.RefundOrderListBean refundOrderListBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_after_sale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        // The title reads "apply for after-sale service".
        getTitleDelegate().setTitle("申请售后");
    }

    @Override
    protected void initView() {
        // A missing extra leaves orderId null, and requestData then returns without loading
        // anything.
        orderId = getIntent().getStringExtra("orderId");
        adapter = new OrderDetailAdapter(this);
        lvGoods.setAdapter(adapter);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a radio in code also fires this listener, so preselecting a radio in
                // requestData sets refundType as well.
                switch (checkedId) {
                    case R.id.rbMoney:
                        refundType = "REFUND";
                        break;
                    case R.id.rbMoneyGoods:
                        refundType = "GOODS_RETURN";
                        break;
                }
            }
        });

        // The placeholder must come first because the delete callback and the click listener both
        // treat position 0 as the add cell.
        allPhotos.add("0");
        allPhotos.addAll(selectedPhotos);
        photoAdapter = new PhotoAdapter(this, allPhotos, 1, new PhotoAdapter.DeleteImgInterface() {
            @Override
            public void deleteImg(int position) {
                allPhotos.remove(position);
                // Grid position p maps to selectedPhotos index p - 1 because of the placeholder at
                // index 0; for example, deleting grid cell 2 removes selectedPhotos[1].
                selectedPhotos.remove(position - 1);
                photoAdapter.notifyDataSetChanged();
            }
        });
        gvPhoto.setAdapter(photoAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without the storage permission, a tap on any cell only shows a dialog whose
                // confirm button opens this app's system settings page.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    CommonDialog.show(mContext, getString(R.string.check_permission), "取消", "确定", new CommonDialog.DialogClickListener() {
                        @Override
                        public void doConfirm() {
                            appSetting();
                        }
                    });
                } else {
                    // Only the placeholder cell opens the picker, with at most 5 photos, a camera
                    // option, no preview and the current selection ticked; its result arrives in
                    // onActivityResult.
                    if (position == 0) {
                        PhotoPicker.builder()
                                .setPhotoCount(5)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(AfterSaleActivity.this);
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from the picker, the
        // settings page or customer service.
        requestData();
    }

    @Override
    protected void windowsDidloaded() {

    }

    private void requestData() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        RequestUtils.queryOrderDetail(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), orderId, new HttpCallBack<OrderDetailBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, OrderDetailBean orderDetailBean) {
                        // A null body leaves the screen and all state as they were.
                        if (orderDetailBean != null) {
                            AfterSaleActivity.this.orderDetailBean = orderDetailBean;
                            refundStatus = AfterSaleActivity.this.orderDetailBean.isRefundStatus();
                            // The refund-order branch is taken only when the refund status holds
                            // and the first detail line has at least one refund order; only the
                            // first refund order is shown.
                            if (AfterSaleActivity.this.orderDetailBean.isRefundStatus() &&
                                    AfterSaleActivity.this.orderDetailBean.getDetailList().get(0).getRefundOrderList() != null &&
                                    AfterSaleActivity.this.orderDetailBean.getDetailList().get(0).getRefundOrderList().size() > 0) {
                                refundOrderListBean = AfterSaleActivity.this.orderDetailBean.getDetailList().get(0).getRefundOrderList().get(0);
                                rlytRefuseReason.setVisibility(View.VISIBLE);
                                // The merchant's remark is shown as the refusal reason, and the
                                // label below reads "refund refused time".
                                tvRefuseReason.setText(refundOrderListBean.getMerchantRemark());
                                tvRefuseRefundTime.setVisibility(View.VISIBLE);
                                tvRefuseRefundTime.setText("拒绝退款时间: " + refundOrderListBean.getUpdateTime());
                                // The radio matching the earlier refund type is preselected, and
                                // through the listener this also sets refundType; any other type
                                // leaves both unchanged.
                                if ("GOODS_RETURN".equals(refundOrderListBean.getRefundType())) {
                                    rbMoneyGoods.setChecked(true);
                                } else if ("REFUND".equals(refundOrderListBean.getRefundType())) {
                                    rbMoney.setChecked(true);
                                }
                            } else {
                                // Without a refund order there is nothing to apply for again,
                                // so Commit files a new refund.
                                refundStatus = false;
                                tvRefuseRefundTime.setVisibility(View.GONE);
                                rlytRefuseReason.setVisibility(View.GONE);
                            }
                            // The label reads "order amount (incl. shipping)" followed by the
                            // currency sign and the formatted pay total.
                            tvPrice.setText("订单金额（含运费）: \u00A5 " + AbStrUtil.formatDoubleToString(AfterSaleActivity.this.orderDetailBean.getPayTotal()));
                            tvName.setText(AfterSaleActivity.this.orderDetailBean.getContactName());
                            tvPhone.setText(AfterSaleActivity.this.orderDetailBean.getContactPhone());
                            // Province, city, county-level name and street address are joined with
                            // two spaces each.
                            tvAddr.setText(AfterSaleActivity.this.orderDetailBean.getProvinceName() + "  " +
                                    AfterSaleActivity.this.orderDetailBean.getCityName() + "  " +
                                    AfterSaleActivity.this.orderDetailBean.getCountryName() + "  " +
                                    AfterSaleActivity.this.orderDetailBean.getAddress());
                            tvTransportPrice.setText("\u00A5" + AbStrUtil.formatDoubleToString(AfterSaleActivity.this.orderDetailBean.getTransportPrice()));
                            tvOrderSum.setText("\u00A5" + AbStrUtil.formatDoubleToString(AfterSaleActivity.this.orderDetailBean.getPayTotal()));
                            tvOrderNum.setText("订单编号 " + AfterSaleActivity.this.orderDetailBean.getOrderId());
                            tvCreateTime.setText("创建时间 " + AfterSaleActivity.this.orderDetailBean.getCreateTime());
                            // Each timestamp row is made visible only when its value is non-null;
                            // a null value leaves that view untouched.
                            if (AfterSaleActivity.this.orderDetailBean.getPayTime() != null) {
                                tvPayTime.setVisibility(View.VISIBLE);
                                tvPayTime.setText("支付时间: " + AfterSaleActivity.this.orderDetailBean.getPayTime());
                            }
                            if (AfterSaleActivity.this.orderDetailBean.getShipTime() != null) {
                                tvSendTime.setVisibility(View.VISIBLE);
                                tvSendTime.setText("发货时间: " + AfterSaleActivity.this.orderDetailBean.getShipTime());
                            }
                            if (AfterSaleActivity.this.orderDetailBean.getRecvGoodsTime() != null) {
                                tvReceiveTime.setVisibility(View.VISIBLE);
                                tvReceiveTime.setText("收货时间: " + AfterSaleActivity.this.orderDetailBean.getRecvGoodsTime());
                            }
                            if (AfterSaleActivity.this.orderDetailBean.getApplyRefundTime() != null) {
                                tvApplyRefundTime.setVisibility(View.VISIBLE);
                                tvApplyRefundTime.setText("申请退款时间: " + AfterSaleActivity.this.orderDetailBean.getApplyRefundTime());
                            }
                            if (AfterSaleActivity.this.orderDetailBean.getSucceedRefundTime() != null) {
                                tvRefundOkTime.setVisibility(View.VISIBLE);
                                tvRefundOkTime.setText("退款成功时间: " + AfterSaleActivity.this.orderDetailBean.getSucceedRefundTime());
                            }
                            // The order's detail lines feed the goods list; orderDetailBean always
                            // refers to the field here because the callback parameter has the same
                            // name.
                            adapter.appendToList(AfterSaleActivity.this.orderDetailBean.getDetailList(), true);
                            adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    protected void onEror(Call call, int errorCode, String message) {
                        // A failed load only shows the server message, so orderDetailBean keeps
                        // its previous value.
                        showToast(message);
                    }
                });
    }

    @OnClick({R.id.tvCommit, R.id.ivChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCommit:
                // Nothing is sent before the order detail has loaded: the amount comes from it.
                if (orderDetailBean == null) {
                    return;
                }
                // A re-application skips the refund-type check; its photos are uploaded as for a
                // first application, and UploadImag then ends in refundAgain.
                if (refundStatus) {
                    UploadImag();
                } else {
                    // A first application needs a refund type; the toast asks the user to pick
                    // one.
                    if (AbStrUtil.isEmpty(refundType)) {
                        showToast("请选择退款类型");
                        return;
                    } else {
                        UploadImag();
                    }
                }
                break;
            case R.id.ivChat:
                // The chat icon opens the customer-service screen and does not depend on the order
                // having loaded.
                NavigationHelper.getInstance().startCustomServiceActivity();
                break;
        }
    }

    /**
     * 再次申请
     */
    private void refundAgain() {
        // Sends the pay total as a string, the refund id of the refused refund order, the uploaded
        // image URLs, the typed reason and the current refundType; refundOrderListBean is non-null
        // here because refundStatus is true only when requestData assigned it.
        RequestUtils.reApplyRefund(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), orderDetailBean.getPayTotal() + "", refundOrderListBean.getRefundId(), imgUrl, etReason.getText().toString(), refundType, new HttpCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        // The toast reads "application succeeded"; this screen then closes behind
                        // the success screen.
                        showToast("申请成功");
                        startActivity(new Intent(mContext, RefundCommitSuccessActivity.class));
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int errorCode, String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * 申请退款
     */
    private void applyAfterSale() {
        // Files a new refund for orderId with the pay total as a string, the chosen refund type,
        // the uploaded image URLs and the typed reason.
        RequestUtils.applyRefund(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                orderDetailBean.getPayTotal() + "", orderId, refundType,
                imgUrl, etReason.getText().toString(), new HttpCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        showToast("申请成功");
                        startActivity(new Intent(mContext, RefundCommitSuccessActivity.class));
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int errorCode, String message) {
                        showToast(message);
                    }
                });
    }


    private void UploadImag() {
        // The array is sized to the selection so that compressImg can fill one slot per photo.
        File[] files = new File[selectedPhotos.size()];
        // With no photos the request goes straight out without an upload, and imgUrl keeps
        // whatever value it already had.
        if (files.length > 0) {
            compressImg(files);
        } else {
            if (refundStatus) {
                refundAgain();
            } else {
                applyAfterSale();
            }
        }
    }


    private void compressImg(File[] files) {

        // Compression runs on the calling thread while holding the activity's monitor; each output
        // path is Key.IMGPATH plus the loop index plus a generated file name, so every photo gets
        // its own output file.
        synchronized (this) {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                String newPath = ImgUtil.compressImage(selectedPhotos.get(i),
                        Key.IMGPATH + i + AppUtil.getPhotoFileName(), 30);
                files[i] = new File(newPath);
            }
        }
        // The request is sent only after the loop, once every slot of files is filled.
        RequestUtils.upLoadMoreImg(files, new HttpCallBack<UpMoreImgBean>(mContext) {

            @Override
            protected void onSuccess(Call call, Response response, UpMoreImgBean result) {
                // The compressed copies under Key.IMGPATH are deleted on success and on error
                // alike.
                ImgUtil.delete(Key.IMGPATH);
                StringBuffer stringBuffer = new StringBuffer();
                // An empty URL list counts as failure: the toast reads "image upload failed" and
                // no refund request is sent.
                if (result != null && result.getUrllist().size() != 0) {
                    for (int i = 0; i < result.getUrllist().size(); i++) {
                        stringBuffer.append(result.getUrllist().get(i) + ",");
                    }
                    // The trailing comma is cut off; for example, URLs "a" and "b" build "a,b,"
                    // and end as "a,b".
                    imgUrl = stringBuffer.substring(0, stringBuffer.length() - 1);
                    if (refundStatus) {
                        refundAgain();
                    } else {
                        applyAfterSale();
                    }
                } else {
                    showToast("图片上传失败");
                }

            }

            @Override
            protected void onEror(Call call, int errorCode, String message) {
                ImgUtil.delete(Key.IMGPATH);
                showToast(message);
            }
        });
    }

    /**
     * 选取照片后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results come back from the photo picker under either of two request codes; the settings
        // page started with 123 and any cancelled result fall through untouched.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Both lists are rebuilt from the returned selection rather than merged, because the
            // picker was given the old selection and returns the complete new one.
            selectedPhotos.clear();
            allPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
                // The placeholder is put back at index 0 ahead of the photos so that grid
                // positions still line up with selectedPhotos.
                allPhotos.add("0");
                allPhotos.addAll(selectedPhotos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 跳转，手动授权
     */
    private void appSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name makes the settings screen open on this
        // app's details page, where the user can grant storage access by hand.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    @OnClick(R.id.tvRefresh)
    public void onViewClicked() {
        // The refresh button re-runs the network check with the app-wide availability flag.
        onNetChange(AppEnter.isAvaliableNetwork);
    }

    /**
     * 网络检测
     */
    @Override
    public void onNetChange(boolean netMobile) {
        // Only acts while the no-network panel is showing; when it is hidden, network changes are
        // ignored.
        if (isNoNetworkVisiable) {
            if (netMobile) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                content.setVisibility(View.VISIBLE);
                // Once the network is back, the panel is hidden, the content is shown and the
                // order is loaded again.
                requestData();
            } else {
                // With no network, the panel stays up, the content stays hidden and a toast asks
                // the user to check the connection.
                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                content.setVisibility(View.GONE);
            }
        }
    }
}
