/*
 * Lets the user type an amount to pay a store, where the store arrives as a serialized
 * StoreInfoBean in the launching Intent, then passes that amount with the store's id and name to
 * NavigationHelper to open the next payment screen. initView reads the extra and fills the header
 * views, and a TextWatcher on payAmount copies the typed text into finalAmount and turns the pay
 * button on or off. Until the first edit the button keeps the state set in the layout. pay reads
 * payAmount and storeInfoBean at click time, so initView must have run first.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.StoreInfoBean;
import com.mivevel.mall.helper.NavigationHelper;

public class PayEditMoneyActivity extends BaseActivity {

    @BindView(R.id.store_img)
    ImageView storeImg;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.store_content)
    TextView storeContent;
    @BindView(R.id.pay_amount)
    EditText payAmount;
    @BindView(R.id.undiscount_amount)
    TextView undiscountAmount;
    @BindView(R.id.deduct_amount)
    TextView deductAmount;
    @BindView(R.id.final_amount)
    TextView finalAmount;
    @BindView(R.id.payBtn)
    Button payBtn;


    /**
     * Set only inside the TextWatcher and read straight after it to pick the button state; true
     * whenever payAmount holds at least one character.
     */
    private boolean hasAmount = false;//是否已输入金额
    /**
     * Filled in initView from the "storeInfoBean" extra and read again in pay for the shop id and
     * name; neither place checks it for null, so the extra must be present.
     */
    private StoreInfoBean storeInfoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title delegate is enabled before the title, white background, black text colour and
        // gray back icon are set on it.
        enableTitleDelegate();
        getTitleDelegate().setTitle("向商户付款");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_payeditmoney;
    }

    @Override
    public void initView() {
        // The extra is cast straight to StoreInfoBean, so the caller must store a StoreInfoBean
        // under the key "storeInfoBean".
        storeInfoBean = (StoreInfoBean) getIntent().getSerializableExtra("storeInfoBean");
        storeName.setText(storeInfoBean.getShopname());
        storeContent.setText(storeInfoBean.getContact());
        payAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "0" is cleared and the method returns early. setText("") runs this
                // watcher again with empty text, and that second pass clears finalAmount and
                // disables the button. Example: typing "0" into an empty field leaves it empty,
                // while "10" is kept because its first keystroke was "1".
                if (s.toString().length() == 1 && s.toString().equals("0")) {
                    payAmount.setText("");
                    return;
                }

                // The field's current length is used here instead of s, and both hold the same
                // text at this point. finalAmount receives the typed string exactly as entered,
                // for example "12.5".
                if (payAmount.length() != 0) {
                    hasAmount = true;
                    finalAmount.setText(payAmount.getText().toString());
                } else {
                    hasAmount = false;
                    finalAmount.setText("");
                }

                //设置付款按钮状态
                if (hasAmount) {
                    // The enabled state and the background change together, so the button only
                    // looks active when it can be clicked.
                    payBtn.setEnabled(true);
                    payBtn.setBackgroundResource(R.drawable.bt_selector);
                } else {
                    payBtn.setEnabled(false);
                    payBtn.setBackgroundResource(R.drawable.bg_btn_deep_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.payBtn)
    public void pay(View view) {
        // Sends the raw text of payAmount, the shop id, the fixed type "offline" and the shop
        // name. After any edit the watcher keeps the button disabled while the text is empty.
        NavigationHelper.getInstance().startPayInfoActivity(payAmount.getText().toString(), storeInfoBean.getShopid(), "offline", storeInfoBean.getShopname());
    }
}
