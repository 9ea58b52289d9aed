/*
 * Shows the user's bank cards and reloads them from the server each time the screen resumes, so a
 * card added on the add-card screen appears on return. queryCardList sends the saved user id and
 * token and, on success, replaces the adapter's contents. The adapter can ask for a reload through
 * onUpdate. The no-network panel and the content trade places when connectivity is reported or the
 * retry text is tapped.
 */
package com.mivevel.mall.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.BankCardListAdapter;
import com.mivevel.mall.app.AppEnter;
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

public class BankCardManageActivity extends BaseActivity implements BankCardListAdapter.BankListInterface {
    @BindView(R.id.rlytAddBankCard)
    RelativeLayout rlytAddBankCard;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.lvCard)
    CustomListView lvCard;
    @BindView(R.id.content)
    ScrollView content;

    /**
     * Holds the latest list from the server; replaced on each successful query.
     */
    List<BankCardBean> bankCardBeanList;
    private BankCardListAdapter bankCardListAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_bank_card_manage;
    }

    /**
     * The title is set here rather than in onCreate; the adapter is created once and refilled by
     * every later query.
     */
    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("我的银行卡");
        bankCardListAdapter = new BankCardListAdapter(this, this);
        lvCard.setAdapter(bankCardListAdapter);
    }

    @Override
    protected void windowsDidloaded() {

    }

    private void queryCardList() {
        // The user id and token come from stored preferences, with null passed when either is
        // absent.
        RequestUtils.queryCardList(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<List<BankCardBean>>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, List<BankCardBean> bankCardBeans) {
                // A null response leaves the shown list as it was; otherwise the adapter is
                // cleared before appending, so repeated resumes do not show cards twice.
                if (bankCardBeans != null) {
                    bankCardListAdapter.clear();
                    bankCardBeanList = bankCardBeans;
                    bankCardListAdapter.appendToList(bankCardBeanList, true);
                    bankCardListAdapter.notifyDataSetChanged();

                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView refreshes the list on every return to this screen,
        // at the cost of one request per resume.
        queryCardList();
    }

    @OnClick({R.id.rlytAddBankCard, R.id.tvGetNet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlytAddBankCard:
                NavigationHelper.getInstance().startAddBankCardActivity();
                break;
            case R.id.tvGetNet:
                // Retry reuses onNetChange with the app-wide network flag, so it only has an
                // effect while the no-network panel is showing.
                onNetChange(AppEnter.isAvaliableNetwork);
                break;
            default:
        }

    }


    @Override
    public void onUpdate() {
        queryCardList();
    }

    @Override
    public void onNetChange(boolean isConnect) {
        // Acts only while the no-network panel is flagged as shown: when connected it hides the
        // panel, shows the content and reloads; otherwise it keeps the panel up and shows a toast.
        // While the panel is hidden, a reported disconnect changes nothing here.
        if (isNoNetworkVisiable) {
            if (isConnect) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                content.setVisibility(View.VISIBLE);
                queryCardList();
            } else {
                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                content.setVisibility(View.GONE);
            }
        }
    }


}
