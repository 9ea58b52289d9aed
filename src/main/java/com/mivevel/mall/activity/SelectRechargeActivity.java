/*
 * Lets the user pick a target for a recharge or a withdrawal: a bank card from the list or, on the
 * recharge screen, an Alipay entry. The "key" extra sets the title, and "getcash" also hides the
 * non-card options. The adapter reports a tapped card through updata, and selectAli switches to
 * the Alipay entry. Both keep bankCardBean as the one current choice, which the title bar's
 * right-hand button returns as "bankCardBean". Adding a card needs AppEnter.realNameStatus to be
 * 1; otherwise a dialog offers identity verification first.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.BankCardAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.BankCardBean;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class SelectRechargeActivity extends BaseActivity implements BankCardAdapter.BankCardUpdataInterface {

    @BindView(R.id.listview)
    CustomListView customListView;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.wechatandalipay)
    LinearLayout wechatandalipay;
    @BindView(R.id.ali_select)
    ImageView ali_select;
    private BankCardAdapter bankCardAdapter;

    /**
     * The current choice; it starts as the caller's "bankCardBean" extra, so confirming without a
     * change returns the same card.
     */
    private BankCardBean bankCardBean;
    /**
     * Backing list shared with the adapter; updata uses the adapter's row index to read from it.
     */
    private List<BankCardBean> valuelist = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_selectrecharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
        getTitleDelegate().setRightTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setRightText("确定");
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no choice the activity finishes without setting a result here.
                if (bankCardBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("bankCardBean", bankCardBean);
                    setResult(0, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void initView() {
        String key = getIntent().getStringExtra("key");
        bankCardBean = (BankCardBean) getIntent().getSerializableExtra("bankCardBean");
        // Only "recharge" and "getcash" change the screen; for "getcash", the tv label and the
        // wechatandalipay row are hidden and the prompt text changes.
        if ("recharge".contentEquals(key)) {
            getTitleDelegate().setTitle("选择充值方式");
        } else if (key.contentEquals("getcash")) {
            getTitleDelegate().setTitle("选择银行卡");
            tv.setVisibility(View.GONE);
            tv2.setText("请选择您要提现的银行卡");
            wechatandalipay.setVisibility(View.GONE);
        }
        // The activity passes itself as the adapter's update callback, so row taps arrive in
        // updata.
        bankCardAdapter = new BankCardAdapter(valuelist, this, this);
        customListView.setAdapter(bankCardAdapter);

    }

    @Override
    protected void windowsDidloaded() {
    }

    @OnClick(R.id.addcardView)
    public void addcard(View view) {
        // A status of 1 allows adding a card directly; any other value shows the dialog instead.
        if (AppEnter.realNameStatus == 1) {
            NavigationHelper.getInstance().startAddBankCardActivity();
        } else {
            CommonDialog.show(this, "去实名认证？\n\n用户第一次绑卡必须先实名认证", "取消", "确定", new CommonDialog.DialogClickListener() {
                @Override
                public void doConfirm() {
                    NavigationHelper.getInstance().startRealnameAuthActivity();
                }
            });
        }

    }

    @OnClick(R.id.aliView)
    public void selectAli(View view) {
        ali_select.setVisibility(View.VISIBLE);
        // The adapter's index is set to -1 and its rows are redrawn; the choice becomes a new
        // BankCardBean built here rather than an entry from valuelist.
        bankCardAdapter.setIndex(-1);
        bankCardAdapter.notifyDataSetChanged();
        bankCardBean = new BankCardBean("支付宝支付", "", "");
    }

    @Override
    public void updata(int index) {
        // Called by the adapter with a row index: that card becomes the choice and the Alipay mark
        // is hidden, the reverse of selectAli.
        bankCardBean = valuelist.get(index);
        ali_select.setVisibility(View.GONE);
    }
}
