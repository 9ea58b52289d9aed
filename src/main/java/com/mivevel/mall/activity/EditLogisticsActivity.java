/*
 * Lets the user pick a courier company from a list fetched from the server and enter a tracking
 * number, then submits both for the refund whose id came in the intent. The courier list is
 * fetched on the first tap of the courier row and cached in logisticsList. The popup built from
 * that list is created once and reused. Choosing an item stores the bean the submit action needs,
 * and a successful submit sets result 2, opens RefundGoodsActivity and closes this screen.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.Courierdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.LogisticsListBean;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EditLogisticsActivity extends BaseActivity {

    @BindView(R.id.etLogisticsNum)
    EditText etLogisticsNum;
    @BindView(R.id.etLogisticsName)
    TextView etLogisticsName;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.llytLogisticsName)
    LinearLayout llytLogisticsName;


    private ListPopupWindow listPopupWindow;
    private Courierdapter adapter;

    /**
     * Courier list from the server; it stays null until a fetch returns a non-null list, so each
     * tap before then fetches again.
     */
    List<LogisticsListBean> logisticsList;
    /**
     * Courier picked in the popup; it stays null until an item is chosen, and while null it blocks
     * submission.
     */
    private LogisticsListBean logisticsListBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_edit_logistics;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("物流单号填写");
        getTitleDelegate().setRightText("提交");
        // Read once here and captured by the submit listener below.
        String refundId = getIntent().getStringExtra("refundId");
        adapter = new Courierdapter(mContext);

        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs a chosen courier and then a non-empty tracking number, checked
                // in that order, with a toast for the first one missing.
                if (logisticsListBean == null) {
                    showToast("请选择快递公司");
                    return;
                }
                if (AbStrUtil.isEmpty(etLogisticsNum.getText().toString())) {
                    showToast("请填写快递单号");
                    return;
                }
                // Sends the refund id, the courier's name and id, and the tracking number, along
                // with the stored token and user id.
                RequestUtils.orderRefundGoods(PreferencesHelper.find("token", null),
                        PreferencesHelper.find("userid", null), refundId,
                        logisticsListBean.getTransportName(), logisticsListBean.getTransportId(),
                        etLogisticsNum.getText().toString(), new HttpCallBack<String>(mContext) {
                            @Override
                            protected void onSuccess(Call call, Response response, String s) {
                                // Result code 2 is set before finishing so the calling screen's
                                // onActivityResult receives it.
                                setResult(2);
                                startActivity(new Intent(mContext, RefundGoodsActivity.class));
                                finish();
                            }

                            @Override
                            protected void onEror(Call call, int statusCode, String message) {
                                showToast(message);
                            }
                        });

            }
        });

    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick({R.id.llytLogisticsName})
    public void onViewClicked() {
        // Fetches only when nothing is cached; a failed or null reply leaves the list null, so the
        // next tap tries again.
        if (logisticsList == null) {
            RequestUtils.getTransportList(new HttpCallBack<List<LogisticsListBean>>(mContext) {
                @Override
                protected void onSuccess(Call call, Response response, List<LogisticsListBean> logisticsListBeans) {
                    if (logisticsListBeans != null) {
                        logisticsList = logisticsListBeans;
                        initPopupWindow();
                    }
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    showToast(message);
                }
            });
        } else {
            initPopupWindow();
        }

    }

    private void initPopupWindow() {
        // The popup is built and its adapter filled only on first use, so the list is appended to
        // the adapter once.
        if (listPopupWindow==null){

            listPopupWindow = new ListPopupWindow(mContext);
            adapter.appendToList(logisticsList, true);
            listPopupWindow.setAdapter(adapter);
            listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setAnchorView(llytLogisticsName);
            listPopupWindow.setModal(true);

        }
        // Both listeners are set again on every call, each replacing the one set before.
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setImageResource(R.drawable.ic_pull_down_gray);

            }
        });
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listPopupWindow.dismiss();
                // Stores the chosen bean for the submit check and shows its name in the courier
                // field.
                logisticsListBean = adapter.getItem(position);
                etLogisticsName.setText(logisticsListBean.getTransportName());
            }
        });
        // The arrow points up while the popup is open, and the dismiss listener turns it back
        // down.
        ivArrow.setImageResource(R.drawable.ic_pull_up_gray);
        listPopupWindow.show();
    }

}
