/*
 * Receives the WeChat Pay result and turns it into user feedback and navigation. initView creates
 * the WeChat API object, which handles the launching intent and, through onNewIntent, any later
 * intent, calling back onResp. onResp posts a finish event. For known result codes it then shows a
 * toast, closes this screen and opens the order list.
 */
package com.mivevel.mall.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.eventbus.EventMsg;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.LogUtil;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
	@Override
	protected int setLayout() {
		return R.layout.pay_result;
	}

	@Override
	protected void initView() {
		api = WXAPIFactory.createWXAPI(this, Constant.wxappId);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void windowsDidloaded() {

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the launching
		// one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// Posted before the switch, so it goes out for every result code, including codes the
		// switch ignores.
		EventBus.getDefault().post(new EventMsg("finish_PayOrderActivity"));
		
		switch (resp.errCode) {
		
		case BaseResp.ErrCode.ERR_OK:
			showToast("支付成功");
			finish();
			// Success passes 2; failure and cancel both pass 1.
			NavigationHelper.getInstance().startMyOrderActivity(2);
			break;
		case BaseResp.ErrCode.ERR_COMM:
			showToast("支付失败");
			finish();
			NavigationHelper.getInstance().startMyOrderActivity(1);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			showToast("取消支付");
			finish();
			NavigationHelper.getInstance().startMyOrderActivity(1);
			break;
		}
	}

}
