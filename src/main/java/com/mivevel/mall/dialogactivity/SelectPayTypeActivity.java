/*
 * Shows the payment choices in a full-width dialog-style window and hands the chosen one back to
 * the caller. The points and Alipay rows build a fixed BankCardBean, and a bank-card row reports
 * its position through updata. Every choice is returned as the extra "bankCardBean" with result
 * code 2 before the activity finishes. The card list is fetched in onResume with the stored user
 * id and token, and the add-card row opens the add-card screen. Back finishes without setting a
 * result.
 */
package com.mivevel.mall.dialogactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.SelectPayTapeAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.BankCardBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择支付方式查看
 */
public class SelectPayTypeActivity extends BaseActivity implements SelectPayTapeAdapter.BankCardUpdataInterface {

    @BindView(R.id.ali_select)
    ImageView aliSelectImg;
    @BindView(R.id.balance_select)
    ImageView balanceSelectImg;
    @BindView(R.id.bankcard_listView)
    CustomListView bankcardListView;
    @BindView(R.id.nsf_tv)
    TextView nsfTV;
    @BindView(R.id.balanceView)
    RelativeLayout balanceView;
    /**
     * Backing list for the card rows; it is passed to the adapter and refilled in place on each
     * load.
     */
    private List<BankCardBean> valuelist = new ArrayList<>();
    private boolean nsf;
    private BankCardBean bankCardBean;
    private SelectPayTapeAdapter selectPayTapeAdapter;



    @Override
    protected int setLayout() {
        return R.layout.dialog_activity_select_paytype;
    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    public void updata(int position) {

        // The position indexes valuelist, so it must come from the adapter that was built over
        // this list.
        bankCardBean = valuelist.get(position);

        Intent intent = new Intent();
        intent.putExtra("bankCardBean",bankCardBean);
        // Code 2 with the "bankCardBean" extra is the same reply every choice sends.
        SelectPayTypeActivity.this.setResult(2, intent);
        SelectPayTypeActivity.this.finish();

        balanceSelectImg.setVisibility(View.GONE);
        aliSelectImg.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window keeps full width but takes only the height its content needs, giving the
        // dialog look.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    @Override
    public void initView() {
        nsf = getIntent().getBooleanExtra("nsf", true);
        bankCardBean = (BankCardBean) getIntent().getSerializableExtra("bankCardBean");
        selectPayTapeAdapter = new SelectPayTapeAdapter(valuelist,SelectPayTypeActivity.this,this);
        bankcardListView.setAdapter(selectPayTapeAdapter);
    }

    @OnClick(R.id.backImg)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.balanceView)
    public void selectBalance(View view) {
        // The label distinguishes this choice; the two other constructor arguments are left empty.
        bankCardBean = new BankCardBean("积分支付","","");

        Intent intent = new Intent();
        intent.putExtra("bankCardBean",bankCardBean);
        SelectPayTypeActivity.this.setResult(2, intent);
        SelectPayTypeActivity.this.finish();
    }
    /**
     * 支付宝支付
     * */
    @OnClick(R.id.aliView)
    public void selectAli(View view) {
        bankCardBean = new BankCardBean("支付宝支付", "","");

        Intent intent = new Intent();
        intent.putExtra("bankCardBean",bankCardBean);
        SelectPayTypeActivity.this.setResult(2, intent);
        SelectPayTypeActivity.this.finish();
    }

    @OnClick(R.id.add_card_view)
    public void addCard(View view) {
        NavigationHelper.getInstance().startAddBankCardActivity();


    }

    /**
     * The cards are loaded on every resume, so a card added from here appears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RequestUtils.queryCardList(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<List<BankCardBean>>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, List<BankCardBean> bankCardBeans) {
                // Clearing first keeps a reload from duplicating rows; a null response leaves the
                // list empty.
                valuelist.clear();
                if (bankCardBeans != null) {
                    valuelist.addAll(bankCardBeans);
                }
                selectPayTapeAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // On failure only the message is shown, and the previously loaded rows stay.
                showToast(message);
            }
        });
    }
}
