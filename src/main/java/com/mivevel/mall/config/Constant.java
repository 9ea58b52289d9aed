/*
 * Shared constants: page size, SMS code types, preference and cache keys, jump action types, and
 * the status strings the server uses for orders, refunds and coupons. Screens compare server
 * values to these with equals, so each string must match the server's spelling exactly.
 * FIRST_PAGE_ID is written by HomeFragment with the first channel's id.
 */
package com.mivevel.mall.config;

/**
 * 常量
 */
public class Constant {

    // 分页大小
    public static final int PAGESIZE = 10;

    // 微信、腾讯云点播（占位）
    public static final String wxappId = "wx_app_id";
    public static final String wxAppSecret = "wx_app_secret";
    public static final String TENCENT_APPID = "0";//点播appid，须为数字

    // 短信验证码类型
    public static final String REGISTER = "register";
    public static final String FINDPASSWORD = "findpassword";

    // 缓存、偏好键
    public static final String FIRST_PAGE_ID = "first_page_id";
    /**
     * Key for the cached home-page data, so a channel can still show content offline.
     */
    public static final String MAIN_PAGE_DATA = "main_page_data";
    public static final String MAIN_PAGE_LIST = "main_page_list";
    public static final String SORT_DATA = "sort_data";

    // 发票（偏好键，也是返回的intent键）
    public static final String INVOICE_TYPE = "titleType";
    /**
     * These keys are used both when storing to preferences and as intent extras, so renaming one
     * changes both places at once.
     */
    public static final String INVOICE_COMPANY_TITLE = "companyInvoiceTitle";
    public static final String INVOICE_PERSON_TITLE = "personInvoiceTitle";
    public static final String INVOICE_COMPANY_NO = "invoiceNo";

    // 跳转类型（闪屏、首页组件）
    public static final String ACTION_TYPE_URL = "URL";
    /**
     * Compared against the action type in splash and home component data to decide whether to open
     * a URL, a tag list or a goods page.
     */
    public static final String ACTION_TYPE_TAGID = "TAGID";
    public static final String ACTION_TYPE_GOODSID = "GOODSID";

    // 商品类型
    public static final String GOODS_TYPE_SCORE = "SCORE";//积分商品

    // 订单状态
    public static final String ORDER_WAIT_PAY = "WAIT_PAY";//待付款
    public static final String ORDER_CANCEL_PAY = "CANCEL_PAY";//已取消
    public static final String ORDER_WAIT_SENDGOODS = "WAIT_SENDGOODS";//待发货
    public static final String ORDER_WAIT_RECVGOODS = "WAIT_RECVGOODS";//待收货
    public static final String ORDER_WAIT_REVIEW = "WAIT_REVIEW";//待评价
    public static final String ORDER_END_GOODS = "END_GOODS";//已评论
    public static final String ORDER_FINISH = "FINISH";//已完成

    // 退款状态
    public static final String APPLY_REFUND = "APPLY_REFUND";//申请退款
    public static final String WAIT_GOODS_BACK = "WAIT_GOODS_BACK";//退货待寄回
    /**
     * Same string as ORDER_WAIT_RECVGOODS, so a raw status equals both constants; whether it means
     * order or refund depends on which status is being read.
     */
    public static final String WAIT_RECVGOODS = "WAIT_RECVGOODS";//退货待商家收货
    public static final String WAIT_REFUND = "WAIT_REFUND";//等待退款
    public static final String FAIL_REFUND = "FAIL_REFUND";//拒绝退款
    public static final String SUCCEED_REFUND = "SUCCEED_REFUND";//退款完成

    // 退款类型
    public static final String REFUND = "REFUND";//仅退款
    public static final String GOODS_RETURN = "GOODS_RETURN";//退货退款
    /**
     * Lowercase, so it never equals REFUND.
     */
    public static final String REFUND_TYPE = "refund";//订单列表的售后模式

    // 优惠券状态
    public static final String COUPON_UNUSED = "UNUSED";
    /**
     * Coupon list states; each is the status value the server sends.
     */
    public static final String COUPON_USED = "USED";
    public static final String COUPON_OVERDUE = "OVERDUE";

    // 优惠券有效期类型
    public static final String VALIDITY_TYPE_RELATIVE_DATE = "RELATIVE_DATE";//领取后若干天
    public static final String VALIDITY_TYPE_ABSELUTE_DATE = "ABSOLUTE_DATE";//固定起止日期
}
