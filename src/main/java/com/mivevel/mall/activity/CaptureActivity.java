/*
 * Takes a merchant payment code typed in by hand, since there is no camera scan, then asks the
 * server for the matching shop and opens the payment page with it. The confirm click trims the
 * input and rejects an empty value with a toast. It then calls getShopInfo with the stored user
 * id, token and the code, and only the success callback moves on.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.StoreInfoBean;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 扫一扫：没有相机，扫描结果（商户收款码地址）手动输入，查到商户后进入付款页
 */
public class CaptureActivity extends BaseActivity {

    @BindView(R.id.etResult)
    EditText etResult;

    @Override
    protected int setLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("扫一扫");
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.btnConfirm)
    public void onViewClicked() {
        String result = etResult.getText().toString().trim();
        if (AbStrUtil.isEmpty(result)) {
            showToast("请输入扫描结果");
            return;
        }
        RequestUtils.getShopInfo(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), result, new HttpCallBack<StoreInfoBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, StoreInfoBean storeInfoBean) {
                Intent intent = new Intent(mContext, PayEditMoneyActivity.class);
                // The shop bean goes to PayEditMoneyActivity under the key storeInfoBean, so the
                // receiving page has to read it with that same key.
                intent.putExtra("storeInfoBean", storeInfoBean);
                startActivity(intent);
                // Finishing here means leaving the payment page goes back past this input screen
                // instead of returning to it.
                finish();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // On failure the user stays on this screen with the server message and can edit
                // the code and try again.
                showToast(message);
            }
        });
    }
}
