/*
 * Lists the user's bank cards and returns the chosen one to the caller. Each onResume fetches the
 * list using the stored "userid" and "token", takes the first card flagged as default as the
 * preselected index, and builds a fresh adapter. Because the fetch runs on every resume, a card
 * added through the add-card screen appears when the user comes back. Confirm reads the adapter's
 * current selection and returns that card as "bank_bean" with RESULT_OK.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.SelectBankAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.BankCardBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.view.CustomListView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectBankActivity extends BaseActivity {
    @BindView(R.id.lvCard)
    CustomListView lvCard;
    private SelectBankAdapter adapter;
    /**
     * Index into bankCardBeanList of the selected card; -1 means nothing is selected, and confirm
     * rejects that.
     */
    private int defaultIndex = -1;
    List<BankCardBean> bankCardBeanList;

    @Override
    protected int setLayout() {
        return R.layout.activity_select_bank;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("选择银行");
    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the list and adapter are rebuilt each time the
        // screen returns.
        RequestUtils.queryCardList(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<List<BankCardBean>>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, List<BankCardBean> bankCardBeans) {
                // A null result leaves the previous list, adapter and index as they were.
                if (bankCardBeans != null) {
                    bankCardBeanList = bankCardBeans;
                    // Only the first card flagged as default counts: flags [false, true, true]
                    // give index 1, and with no flag the index keeps its earlier value, which is
                    // -1 on the first load.
                    for (int i = 0; i < bankCardBeanList.size(); i++) {
                        if (bankCardBeanList.get(i).isIsDefault()) {
                            defaultIndex = i;
                            break;
                        }
                    }
                    adapter = new SelectBankAdapter(mContext);
                    adapter.appendToList(bankCardBeanList, true);
                    adapter.setSelectPosition(defaultIndex);
                    lvCard.setAdapter(adapter);
                }

            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }


        });
    }

    @OnClick({R.id.tvConfirm, R.id.rlytAddBankCard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlytAddBankCard:
                NavigationHelper.getInstance().startAddBankCardActivity();
                break;
            case R.id.tvConfirm:
                // The adapter only exists once the card list has loaded
                if (adapter != null) {
                    // Picks up any selection the user made in the list after it loaded.
                    defaultIndex = adapter.getSelectPosition();
                }
                // Guards the get below: no list, an empty list or no selection shows a toast and
                // keeps the screen open.
                if (bankCardBeanList == null || bankCardBeanList.size() <= 0 || defaultIndex == -1) {
                    showToast("请选择银行卡");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("bank_bean", bankCardBeanList.get(defaultIndex));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
