/*
 * Callbacks that AlipayUtil makes on the main thread after a payment attempt.
 */
package com.mivevel.mall.utils.alipay;

/**
 * 支付结果回调
 */
public interface PayListener {
    void onPaySucess();

    void onPayFaild();
}
