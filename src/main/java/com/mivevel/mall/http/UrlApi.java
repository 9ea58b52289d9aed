/*
 * Constant endpoint addresses for the mall client's HTTP calls; the class holds no state or
 * methods, so nothing depends on call order. Nearly every field is the root V1 joined to a
 * relative path, so changing V1 moves all of those endpoints at once, while GOODS_DETAIL_URL and
 * COUPON_SHARE_URL are full addresses of their own and do not follow V1. The divider comments only
 * group entries into account and organisation endpoints and shop endpoints; they have no effect at
 * runtime. MainData is a format pattern, not a ready address: its two %s slots take the token
 * first and the username second, for example String.format(MainData, token, name). All fields are
 * constant expressions, so Java copies their values into the classes that use them, and those
 * classes must be rebuilt whenever a value here changes.
 */
package com.mivevel.mall.http;

/**
 * 接口地址
 */
public class UrlApi {

    /**
     * 接口根地址
     */
    public static final String V1 = "https://m.shop.example/mall/";

    /**
     * 获取闪屏
     */
    public static final String GETSPLASH = V1 + "splash/list";

    /**
     * 获取验证码
     */
    public static final String GETSMSCODE = V1 + "auth/getsmscode";
    /**
     * 注册
     */
    public static final String REGISTER = V1 + "auth/register";
    /**
     * ---------------------------------------------------------组织架构接口
     */

    /**
     * 登录
     */
    public static final String LOGIN = V1 + "auth/user/login";

    /**
     * 注销
     */
    public static final String LOGOUT = V1 + "auth/logout";

    /**
     * 修改登录密码
     */
    public static final String UPDATEUSERPWD = V1 + "user/password/update";

    /**
     * 获取成员列表
     */
    public static final String MEMBERLIST = V1 + "member/list";

    /**
     * 主数据
     */
    public static final String MainData = V1 + "portal/main?token=%s&username=%s";

    /**
     * 查询消息列表
     */
    public static final String MESSAGELIST = V1 + "message/list";

    /**
     * 查询用户信息
     */
    public static final String USERQUERY = V1 + "user/query";

    /**
     * 获取用户信息
     */
    public static final String GETUSERINFO = V1 + "user/getuserinfo";

    /**
     * 查询用户账户
     */
    public static final String QUERYACCOUNT = V1 + "user/account/query";

    /**
     * 绑定银行卡
     */
    public static final String ADDCARD = V1 + "bank/card/add";

    /**
     * 获取银行卡信息
     */
    public static final String GETBANKCARDINFO = V1 + "card/checkcard";

    /**
     * 删除卡
     */
    public static final String DELETECARD = V1 + "card/delete";


    /**
     * 转账
     */
    public static final String TRANSFER = V1 + "payment/transfer";


    /**
     * 提现记录
     */
    public static final String WITHDRAWRECORD = V1 + "withdraw/record/listbyuser";


    /**
     * 未读消息
     */
    public static final String UNREADMESSAGES = V1 + "message/unread/count";




    /**
     * Resolves to the same address as GETSMSCODE, since both join V1 with the same relative path.
     * The two stay separate fields, so editing one does not change the other, and callers using
     * either name reach the same endpoint. Because both are constant expressions, Java interns
     * them as one string instance, so even a reference comparison between them holds.
     */
    public static final String NEWSMSCODE = V1 + "auth/getsmscode";


    /**
     * 银行卡列表
     */
    public static final String CARDLIST = V1 + "bank/card/list";

    /**
     * 删除银行卡
     */
    public static final String DELETEBANK = V1 + "bank/card/delete";

    /**
     * 设置默认银行卡
     */
    public static final String SETDEFAULTBANK = V1 + "bank/card/setdefault";

    /**
     * 获取支付交易流水
     */
    public static final String GETTRANSID = V1 + "payment/gettransid";

    /**
     * 充值
     */
    public static final String RECHARGE = V1 + "payment/charge";

    /**
     * 充值(无密码)
     */
    public static final String RECHARGENOPASSWORD = V1 + "payment/chargenopassword";

    /**
     * 支付二维码
     */
    public static final String GETPAYQRCODE = V1 + "payment/payqrcode";

    /**
     * 提现
     */
    public static final String GETCASH = V1 + "payment/withdrawcash";

    /**
     * 查询默认银行卡
     */
    public static final String GETDEFAULTBANK = V1 + "bank/card/getdefault";


    /**
     * 上传图片
     */
    public static final String UPLOADIMG = V1 + "fileupload";

    /**
     * 修改用户基本信息
     */
    public static final String USERUPDATE = V1 + "user/update";

    /**
     * 上传多张图片
     */
    public static final String UPLOADMOREIMG = V1 + "multiupload";



    /**
     * 提现申请
     */
    public static final String WITHDRAW = V1 + "withdraw/record/add";
    /**
     * 关闭账户
     */
    public static final String CLOSEACCOUNT = V1 + "user/closeaccount";


    /**
     * 忘记登陆密码
     */
    public static final String RESETLOGINPWD = V1 + "auth/resetpassword";

    /**
     * 忘记手势密码
     */
    public static final String SETLOCK = V1 + "auth/resetgesturepassword";

    /**
     * 忘记支付密码
     */
    public static final String SETPAYPWD = V1 + "auth/resetpaypassword";

    /**
     * 修改用户信息
     */
    public static final String CHANGEUSERINFO = V1 + "user/updateuserinfo";

    /**
     * 查找密码
     */
    public static final String FINDPWD = V1 + "user/password/find";


   /**
     * 查询账户流水
     */
    public static final String QUERYTRANS = V1 + "account/querytrans";

    /**
     * 获取业务流水信息
     */
    public static final String GETACCOUNTSUMMARY= V1 + "auth/getaccountsummary";

    /**
     * 商品类别
     */
    public static final String CATEGORY= V1 + "user/cat/querytree";

    /**
     * 物流公司信息
     */
    public static final String TRANSPORTINFO= V1 + "transport/cominfo";


    /**
     * ---------------------------------------------------------商城接口
     */


    /**
     * 获取用户地址列表
     */
    public static final String ADDRESSLIST = V1 + "address/list";

    /**
     * 创建或更新购物车
     */
    public static final String ADDBUYCAR = V1 + "shop/cart/add";

    /**
     * 查询购物车商品
     */
    public static final String QUERYSHOPCARTLIST = V1 + "shop/cart/query";

    /**
     * 更新购物车商品数量
     */
    public static final String UPDATENUMSHOPCARTLIST = V1 + "shop/cart/updatenum";



    /**
     * 添加收货地址
     */
    public static final String ADDADDRESS = V1 + "address/add";

    /**
     * 删除收货地址
     */
    public static final String DELETEADDRESS = V1 + "address/delete";

    /**
     * 更新收货地址
     */
    public static final String UPDATEADDRESS = V1 + "address/update";

    /**
     * 设置默认收货地址
     */

    public static final String SETDEFAULTADDRESS = V1 + "address/setdefault";

    /**
     * 地址-省级查询
     */
    public static final String QUERYPROVINCE = V1 + "address/queryprovince";

    /**
     * 地址-市级级查询
     */
    public static final String QUERYCITY = V1 + "address/querycity";

    /**
     * 地址-区级查询
     */
    public static final String QUERYCOUNTRY = V1 + "address/querycountry";


    /**
     * 根据类别查询商品
     */
    public static final String QUERYBYCATID= V1 + "goods/front/querybycatid";

    /**
     * 删除购物车
     */
    public static final String DELETESHOPCARTLIST = V1 + "shop/cart/delete";

    /**
     * 查询收藏
     */
    public static final String QUERYFAV = V1 + "fav/query";

    /**
     * 删除收藏
     */
    public static final String DELETEFAV = V1 + "fav/delete";

    /**
     * 添加收藏
     */
    public static final String ADDFAV = V1 + "fav/add";

    /**
     * 搜索热词
     */
    public static final String QUERYHOTWORD = V1 + "hotword/query";

    /**
     * 查询商品详情
     */
    public static final String GOODSDETAIL = V1 + "goods/front/detail";

    /**
     * 创建预下单交易
     */
    public static final String CREATEPREPARE = V1+"prepare/add";

    /**
     * 更新预下单交易
     */
    public static final String ORDERUPDATEADDRESS = V1+"prepare/update";

    /**
     * 查询预下单交易数据
     */
    public static final String QUERYPREPAREDATA = V1+"order/querypreparedata";


    /**
     * 查询商品优惠券列表
     */
    public static final String GOODSCOUPONLIST = V1+"coupon/goods/list";


    /**
     * 交易接口提交接口
     */
    public static final String SUBMITORDER= V1+"prepare/submit";

    /**
     * 直接购买订单
     */
    public static final String DIRECTPAY= V1+"prepare/direct";


    /**
     * 退款列表
     */
    public static final String REFUNDORDER= V1+"refund/order/query";


    /**
     * 订单退款申请
     */
    public static final String APPLYREFUND = V1+"order/refund/apply";

    /**
     * 查询主订单列表
     */
    public static final String QUERYORDER= V1+"order/queryorder";

    /**
     * 查询主订单详情
     */
    public static final String QUERYORDERDETAIL= V1+"order/queryorderdetail";

    /**
     * 更新订单
     */
    public static final String UPDATEORDER= V1+"order/updateorder";

    /**
     * 余额支付
     */
    public static final String BALANCEPAY= V1+"payment/pay";


    /**
     * 物流信息接口
     */
    public static final String TRANSPORT_INFO= V1+"transport/info";

    /**
     * 支付宝支付
     */
    public static final String ALIPAY= V1+"ali/pay/app";

    /**
     * 微信支付
     */
    public static final String WECHATPAY= V1+"wechat/pay/app";

    /**
     * 我的优惠券列表
     */
    public static final String COUPONLIST= V1+"coupon/user/list";

    /**
     * 优惠券中心
     */
    public static final String COUPONCENTER= V1+"coupon/center/list";

    /**
     * 商品详情跳转地址
     */
    public static final String GOODS_DETAIL_URL = "https://m.shop.example/";

    /**
     * 优惠券分享地址
     */
    public static final String COUPON_SHARE_URL = "https://m.shop.example/custom/#/collar_center/";

    /**
     * 修改订单收货地址
     */
    public static final String UPDATEORDERADDRESS = V1+"order/updateaddress";

    /**
     * 用户商品列表
     */
    public static final String GOODSLIST= V1+"user/goods/list";

    /**
     * 关联优惠券
     */
    public static final String ADDCOUPON= V1+"coupon/user/linkadd";

    /**
     * 删掉关联优惠券
     */
    public static final String DELETECOUPON= V1+"coupon/user/linkdelete";

    /**
     * 确认收货
     */
    public static final String RECVGOODS= V1+"order/recvgoods";

    /**
     * 删除订单
     */
    public static final String ORDERDELETE= V1+"order/delete";


    /**
     * 取消订单
     */
    public static final String ORDERCANCEL= V1+"order/cancel";

    /**
     * 再次购买
     */
    public static final String BUYAGAIN= V1+"order/buyagain";

    /**
     * 商品积分支付
     */
    public static final String ORDERSCOREPAY= V1+"order/score/pay";

    /**
     * 商品余额支付
     */
    public static final String ORDERBALANCEPAY= V1+"order/balance/pay";

    /**
     * 菜单(页面)列表
     */
    public static final String PAGELIST= V1+"page/list";



    /**
     * 商品查询
     */
    public static final String PAGEGOODSLIST= V1+"page/goods/list";

    /**
     * 按单号付款
     */
    public static final String PAYBYORDER= V1+"order/paybyorder";

    /**
     * 按主单付款
     */
    public static final String PAYORDER= V1+"order/payorder";

    /**
     * 推荐菜单
     */
    public static final String MAINPAGE= V1+"page/info";

    /**
     * 同意退货
     */
    public static final String SALERETURN= V1+"order/refund/salesreturn";

    /**
     * 撤销退款申请
     */
    public static final String CANCELREFUND= V1+"order/refund/delete";

    /**
     *重新申请
     */
    public static final String REAPPLYREFUND= V1+"order/refund/reapply";

    /**
     * 自动登录
     */
    public static final String  AUTOLOGIN= V1+"auth/autologin";

    /**
     * 实名验证
     */
    public static final String  REALNAME= V1+"auth/realname";

    /**
     * 奖励记录
     */
    public static final String  AWARDRECORD= V1+"award/record/userquery";

    /**
     * 子类别
     */
    public static final String  SUBCAT= V1+"category/queryChildCat";

    /**
     * 闲聊分类列表
     */
    public static final String  CATLIST= V1+"user/cat/list";


    /**
     * 闲聊添加评论
     */
    public static final String ADDREVIEW = V1+"comment/add";


    /**
     * 闲聊评论列表
     */
    public static final String COMMENTLIST= V1+"comment/list";

    /**
     * 添加反馈意见
     */
    public static final String ADDFEEDBACK = V1+"feedback/add";

}
