/*
 * Collects a cardholder name, bank name, card number and branch, checks them locally, then sends
 * them to the server with the stored user id and token. Checking stops at the first field that
 * fails and shows a toast. Only a form that passes every check reaches RequestUtils.addBankCard,
 * whose callback closes the screen on success or shows the server's message on error.
 */
package com.mivevel.mall.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;

import okhttp3.Call;
import okhttp3.Response;

public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.etBankName)
    EditText etBankName;
    @BindView(R.id.etBankCardNum)
    EditText etBankCardNum;
    @BindView(R.id.etBankBranchName)
    EditText etBankBranchName;
    @BindView(R.id.tvAddBankCard)
    TextView tvAddBankCard;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("添加银行卡");
    }

    @Override
    protected void windowsDidloaded() {

    }


    /**
     * The checks run in the order name, bank, card number, branch, then card length, so each tap
     * shows at most one toast. The length check runs only once all four fields are non-empty.
     */
    @OnClick(R.id.tvAddBankCard)
    public void onViewClicked() {
        if (AbStrUtil.isEmpty(etRealName.getText().toString())) {
            showToast("请输入持卡人真实姓名");
            return;
        } else if (AbStrUtil.isEmpty(etBankName.getText().toString())) {
            showToast("填写开户银行名称");
            return;
        } else if (AbStrUtil.isEmpty(etBankCardNum.getText().toString())) {
            showToast("填写银行卡号");
            return;
        } else if (AbStrUtil.isEmpty(etBankBranchName.getText().toString())) {
            showToast("填写银行卡所在支行");
            return;
        } else if (etBankCardNum.getText().toString().length() < 16) {
            showToast("银行卡输入有误");
            return;
        }

        // Both stored values default to null when absent. The arguments go in this order: user id,
        // token, card number, bank name, real name, branch, then the constant "0".
        RequestUtils.addBankCard(PreferencesHelper.find("userid", null),
                PreferencesHelper.find("token", null),
                etBankCardNum.getText().toString(),
                etBankName.getText().toString(),
                etRealName.getText().toString(),
                etBankBranchName.getText().toString(),
                "0",
                new HttpCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        showToast("添加成功");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String error_msg) {
                        showToast(error_msg);
                    }
                });
    }
}
