/*
 * Runs an Alipay payment through the SDK's PayTask on a background thread and reports the outcome
 * to a PayListener on the main thread. The order string either comes ready-made from the caller or
 * is assembled from order fields, and both paths end in pay(String). The listener field is read
 * only when the result arrives, so it may be set or replaced after pay has started.
 */
package com.mivevel.mall.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：订单串交给PayTask，结果在主线程回调PayListener
 */
public class AlipayUtil {
    private Activity mActivity;
    private PayListener mPayListener;
    /**
     * Bound to the main looper, so results are delivered on the UI thread whichever thread called
     * pay.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AlipayUtil(Activity activity) {
        this.mActivity = activity;
    }

    public void setmPayListener(PayListener payListener) {
        this.mPayListener = payListener;
    }

    /**
     * 由商品信息拼订单串（未签名）后支付
     */
    public void pay(String subject, String orderId, String body, String price) {
        // Builds key="value" pairs joined by &; e.g. orderId A1 and price 0.01 give
        // out_trade_no="A1"&subject="…"&body="…"&total_fee="0.01".
        pay("out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"");
    }

    /**
     * 用服务器返回的订单串支付，PayTask须在子线程调用
     */
    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on its own
                // thread.
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                // 9000为支付成功
                final boolean success = "9000".equals(result.get("resultStatus"));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener the result is dropped; any status other than 9000,
                        // including a missing one, goes to onPayFaild.
                        if (mPayListener == null) {
                            return;
                        }
                        if (success) {
                            mPayListener.onPaySucess();
                        } else {
                            mPayListener.onPayFaild();
                        }
                    }
                });
            }
        }).start();
    }
}
