/*
 * Turns each backend call of the mall app into one static method. Each method picks its endpoint,
 * which is a literal address, a UrlApi constant or a caller-supplied URL, fills a HashMap of form
 * fields from the arguments, and hands the url, the fields and the caller's HttpCallBack to
 * RequestHelper, whose result arrives typed as the callback's bean. The class keeps no state of
 * its own: callers pass in session values such as token and user id, except in queryCarNum, which
 * reads them from PreferencesHelper and broadcasts the cart count over EventBus. Two conventions
 * recur: a null string is sent as an empty field so the key is still present, while optional
 * fields are left out when empty or, for int paging arguments, when zero. Checkout links several
 * methods by id: directPay and prepareOrder answer with a PrepareOrderBean, and orderUpdateAddress
 * and submitorder take a prepareId.
 */
package com.mivevel.mall.http;

import android.content.Context;
import android.text.TextUtils;

import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.AlipayBean;
import com.mivevel.mall.bean.AccountBean;
import com.mivevel.mall.bean.AddressBean;
import com.mivevel.mall.bean.AreaListBean;
import com.mivevel.mall.bean.AwardRecordBean;
import com.mivevel.mall.bean.BankCardBean;
import com.mivevel.mall.bean.BuyCarBean;
import com.mivevel.mall.bean.CouponBean;
import com.mivevel.mall.bean.GoodsDetailBean;
import com.mivevel.mall.bean.GoodsListBean;
import com.mivevel.mall.bean.HomeBean;
import com.mivevel.mall.bean.HotWordBean;
import com.mivevel.mall.bean.LoginBean;
import com.mivevel.mall.bean.LogisticsListBean;
import com.mivevel.mall.bean.MemberBean;
import com.mivevel.mall.bean.MessageBean;
import com.mivevel.mall.bean.MyCouponBean;
import com.mivevel.mall.bean.NotifyCountBean;
import com.mivevel.mall.bean.OrderBean;
import com.mivevel.mall.bean.OrderCancelBean;
import com.mivevel.mall.bean.OrderDetailBean;
import com.mivevel.mall.bean.OutMoneyRecordBean;
import com.mivevel.mall.bean.PageBean;
import com.mivevel.mall.bean.PayBean;
import com.mivevel.mall.bean.PaySuccessBean;
import com.mivevel.mall.bean.PrepareOrderBean;
import com.mivevel.mall.bean.ReviewListBean;
import com.mivevel.mall.bean.RewardBean;
import com.mivevel.mall.bean.SortBean;
import com.mivevel.mall.bean.SplashBean;
import com.mivevel.mall.bean.StoreInfoBean;
import com.mivevel.mall.bean.SubCatBean;
import com.mivevel.mall.bean.TraceBean;
import com.mivevel.mall.bean.TradingRecordBean;
import com.mivevel.mall.bean.UpMoreImgBean;
import com.mivevel.mall.bean.UserInfoBean;
import com.mivevel.mall.bean.WXBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.eventbus.EventCarNum;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 所有接口请求类
 *
 */
public class RequestUtils {


    /*********************************************************登录注册模块接口*******************************************************************************/
    /**
     * 获取手机验证码
     * @param type 验证码类型
     */
    public static void getSMSCode(String mobile,String type, HttpCallBack<String> callBack){
        // String.format with no arguments and no format specifiers returns the literal unchanged,
        // so url is just this address; the same holds wherever the pattern recurs below.
        String url = String.format("https://m.mall.example/mivevel/auth/getsmscode");
        Map<String, String> params = new HashMap<>();
        // A null mobile becomes an empty field rather than a missing key, so the map never holds
        // null for mobile and the request always carries it.
        params.put("mobile", mobile == null ? "" : mobile);
        // type is optional and is added only when AbStrUtil.isEmpty(type) returns false; otherwise
        // the request carries mobile alone.
        if(!AbStrUtil.isEmpty(type)) {
            params.put("type", type);
        }

        // The third argument fills the same slot that autoLogin fills from its isShowAlert
        // parameter, and here it is fixed to true; the fifth slot, which uploadImage fills with a
        // message string, is left null.
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 获取手机验证码（带短信类型和附加参数）
    public static void getNewSMSCode(String mobile, String smstype, String other, HttpCallBack<String> callBack) {
        // Posts to the same address as getSMSCode but with a different field set: smstype and
        // other are always sent, empty when null, and there is no type field at all.
        String url = String.format("https://m.mall.example/mivevel/auth/getsmscode");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("smstype", smstype == null ? "" : smstype);
        params.put("other", other == null ? "" : other);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 注册
     * @param recommontId  推荐人id
     */
    public static void register(String loginName,String password,String smsCode,String recommontId,HttpCallBack<LoginBean> callBack){
        // recommontId is the only optional field here; loginName, password and the SMS code are
        // always sent, each as "" when null. The SMS code travels under the key code, while
        // findPwd and realName use smsCode.
        String url = String.format("https://m.mall.example/mivevel/auth/register");
        Map<String, String> params = new HashMap<>();
        params.put("loginName", loginName == null ? "" : loginName);
        params.put("password", password == null ? "" : password);
        params.put("code", smsCode == null ? "" : smsCode);
        if(!AbStrUtil.isEmpty(recommontId)) {
            params.put("recommontId", recommontId);
        }
        // Logs the register address through LogUtil before posting; none of the field values are
        // logged.
        LogUtil.e(url);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }


    /**
     * 登录
     */
    public static void login(String loginName,String password,HttpCallBack<LoginBean> callBack){
        // Sends both credentials as form fields; the LoginBean parsed from the reply goes to the
        // callback, and this method stores nothing itself.
        String url = String.format("https://m.mall.example/mivevel/auth/user/login");
        Map<String, String> params = new HashMap<>();
        params.put("loginName", loginName == null ? "" : loginName);
        params.put("password", password == null ? "" : password);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 自动登录接口
     */
    public static void autoLogin(String userId, String token, boolean isShowAlert, HttpCallBack<LoginBean> callBack) {
        // Unlike most calls here, the flag slot is passed through from isShowAlert rather than
        // fixed, so the caller chooses it per call.
        String url = String.format("https://m.mall.example/mivevel/auth/autologin");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        RequestHelper.postRequest(url, params, isShowAlert, null, callBack);
    }

    // 获取用户账户资产
    public static void getAccountSmy(String username, String token , HttpCallBack<AccountBean> callBack) {
        // Identifies the user by username plus token; this group of account calls keys on
        // username, while the address, order and cart calls below key on userId.
        String url = String.format("https://m.mall.example/mivevel/auth/getaccountsummary");
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        RequestHelper.postRequest(url, params, true, null, callBack);

    }

    // 登出
    public static void logout(String userId, String token, HttpCallBack<String> callBack) {
        // Sends the same userId and token pair as autoLogin; nothing here clears any locally kept
        // session, so that is left to the caller's callback.
        String url = String.format("https://m.mall.example/mivevel/auth/logout");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * There is no fixed endpoint: the request goes to shopurl exactly as given, with only username
     * and token attached, so the caller must supply a complete URL.
     */
    public static void getShopInfo(String username, String token, String shopurl, HttpCallBack<StoreInfoBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        // 扫到的是商户收款码地址，直接向它请求商户信息
        RequestHelper.postRequest(shopurl, params, true, null, callBack);
    }

    /**
     * 上传图片
     * @param filename 图片名称
     * @param fileKey  图片在几个图片中的名称
     */
    public static void uploadImage(String filename,File file, final String fileKey, HttpCallBack<String> callBack) {
        // Single-file upload: filename goes as a form field next to the file, whose multipart part
        // name is fileKey, and the fifth argument supplies a message string where the other calls
        // pass null.
        String url = String.format("https://m.mall.example/mivevel/fileupload");
        Map<String, String> params = new HashMap<>();
        // filename is put as given, without the null-to-empty substitution used elsewhere in this
        // class.
        params.put("filename", filename);
        RequestHelper.postUploadSingleImage(url, file, fileKey, params, true, "正在上传...", callBack);
    }

    /**********************************************************用户账户模块接口*******************************************************************************/
    // 获取用户个人资料
    public static void getUserInfo(String username,String token,HttpCallBack<UserInfoBean> callBack) {
        // Fetches the profile by username and token; the UserInfoBean reply goes straight to the
        // callback.
        String url = String.format("https://m.mall.example/mivevel/user/getuserinfo");
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 更改用户个人资料
    public static void changeUserInfo(String username, String token, String key, String value, HttpCallBack<String> callBack) {
        // Updates one profile attribute per call: key names the attribute and value holds its new
        // content, both "" when null, so changing two attributes takes two requests.
        String url = String.format("https://m.mall.example/mivevel/user/updateuserinfo");
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        params.put("key", key == null ? "" : key);
        params.put("value", value == null ? "" : value);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 注销账号
    public static void closeAccount(String username, String token, String password, HttpCallBack<String> callBack) {
        // Besides the session token, the account password is sent as a field of its own, "" when
        // null.
        String url = String.format("https://m.mall.example/mivevel/user/closeaccount");
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        params.put("password", password == null ? "" : password);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 转账
    public static void transfer(String username, String token, String transid, String targetusername, int amount, String paypassword, HttpCallBack<String> callBack) {
        // The fields are the caller's username and token, the target account, a transaction id and
        // the pay password; every string falls back to "" when null.
        String url = String.format("https://m.mall.example/mivevel/payment/transfer");
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        params.put("paypassword", paypassword == null ? "" : paypassword);
        params.put("transid", transid == null ? "" : transid);
        params.put("targetusername", targetusername == null ? "" : targetusername);
        // amount is an int turned into decimal text by concatenation, so 1500 is sent as "1500".
        params.put("amount", amount + "");
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 设置支付密码：有验证码时凭验证码，否则凭原支付密码
    public static void setPayPwd(String username, String token, String smscode, String oldpaypassword, String paypassword, HttpCallBack<String> callBack) {
        // The endpoint comes from the UrlApi.SETPAYPWD constant instead of a literal. Both the
        // smscode and oldpaypassword keys are always present, empty when null, so the choice
        // between them rests on field contents rather than on a missing key.
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        params.put("smscode", smscode == null ? "" : smscode);
        params.put("oldpaypassword", oldpaypassword == null ? "" : oldpaypassword);
        params.put("paypassword", paypassword == null ? "" : paypassword);
        RequestHelper.postRequest(UrlApi.SETPAYPWD, params, true, null, callBack);
    }

    // 获取支付交易流水号transid
    public static void getTransId(String username, String token, HttpCallBack<Map<String, String>> callBack) {
        // The reply type is a plain Map<String, String>, so the caller reads the id out by key
        // instead of from a bean.
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        RequestHelper.postRequest(UrlApi.GETTRANSID, params, true, null, callBack);
    }

    // 余额向商户付款
    public static void pay(String username, String token, String transid, String shopid, String amount, String paypassword, String channel, String subject, HttpCallBack<PaySuccessBean> callBack) {
        // amount is a String here and sent unchanged, whereas transfer and getCash take an int;
        // channel and subject are passed through as well, each "" when null.
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        params.put("transid", transid == null ? "" : transid);
        params.put("shopid", shopid == null ? "" : shopid);
        params.put("amount", amount == null ? "" : amount);
        params.put("paypassword", paypassword == null ? "" : paypassword);
        params.put("channel", channel == null ? "" : channel);
        params.put("subject", subject == null ? "" : subject);
        RequestHelper.postRequest(UrlApi.BALANCEPAY, params, true, null, callBack);
    }

    // 查询账户流水（交易记录）
    public static void queryTrans(String username, String token, String page, String pageSize, HttpCallBack<List<TradingRecordBean>> callBack) {
        // The paging arguments are strings and are always sent, "" when null, whereas memberList
        // and getMessage drop page values for which AbStrUtil.isEmpty returns true.
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        params.put("page", page == null ? "" : page);
        params.put("pageSize", pageSize == null ? "" : pageSize);
        RequestHelper.postRequest(UrlApi.QUERYTRANS, params, true, null, callBack);
    }

    // 提现
    public static void getCash(String username, String token, String transid, String cardid, int amount, String paypassword, HttpCallBack<String> callBack) {
        // Same shape as transfer, with cardid in place of targetusername; amount is an int sent as
        // decimal text, so 200 becomes "200".
        String url = String.format("https://m.mall.example/mivevel/payment/withdrawcash");
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        params.put("paypassword", paypassword == null ? "" : paypassword);
        params.put("transid", transid == null ? "" : transid);
        params.put("cardid", cardid == null ? "" : cardid);
        params.put("amount", amount + "");
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 实名认证
    public static void realName(String username,
                                String token,
                                String cardtype,
                                String bankname,
                                String cardid,
                                String idcard,
                                String realname,
                                String mobile,
                                String smsCode,
                                HttpCallBack<String> callBack) {
        String url = String.format("https://m.mall.example/mivevel/auth/realname");

        // All nine fields are always sent, each "" when null, so a partly filled form still
        // produces the complete key set.
        Map<String, String> params = new HashMap<>();
        params.put("username", username == null ? "" : username);
        params.put("token", token == null ? "" : token);
        params.put("cardtype", cardtype == null ? "" : cardtype);
        params.put("bankname", bankname == null ? "" : bankname);
        params.put("cardid", cardid == null ? "" : cardid);
        params.put("idcard", idcard == null ? "" : idcard);
        params.put("realname", realname == null ? "" : realname);
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("smsCode", smsCode == null ? "" : smsCode);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 获取银行卡信息：开户银行bankname和卡类型cardtype
    public static void getBankCardInfo(String cardid, HttpCallBack<Map<String, String>> callBack) {
        // Needs only the card number and passes false in the flag slot, as getGoodsDetail and
        // addBuyCar do.
        Map<String, String> params = new HashMap<>();
        params.put("cardid", cardid == null ? "" : cardid);
        RequestHelper.postRequest(UrlApi.GETBANKCARDINFO, params, false, null, callBack);
    }

    /**********************************************************地址*******************************************************************************/

    // 查询省份列表
    public static void queryProvince(HttpCallBack<AreaListBean> callBack) {
        // Sends an empty parameter map rather than using getRequest, so the list is still fetched
        // by POST.
        String url = String.format("https://m.mall.example/mivevel/address/queryprovince");
        Map<String, String> params = new HashMap<>();
        RequestHelper.postRequest(url, params, true, null, callBack);
    }
    // 查询城市列表
    public static void queryCity(int provinceId, HttpCallBack<AreaListBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/address/querycity");
        Map<String, String> params = new HashMap<>();
        // provinceId is an int appended to "", so 11 is sent as "11"; the reply is the same
        // AreaListBean type used for provinces and districts.
        params.put("provinceId", provinceId + "");
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 查询区县列表
    public static void queryDistrict(int cityId, HttpCallBack<AreaListBean> callBack) {
        // The district list is served from the querycountry address, and the parent area is
        // identified by cityId.
        String url = String.format("https://m.mall.example/mivevel/address/querycountry");
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityId + "");
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 用户地址添加
    public static void addAddress(String token,
                                  String userId,
                                  int provinceId,
                                  int cityId,
                                  int countryId,
                                  String address,
                                  String contactName,
                                  String contactMobile,
                                  int isDefault,
                                  HttpCallBack<String> callBack) {
        String url = String.format("https://m.mall.example/mivevel/address/add");

        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // Ints are never null, so the three area ids and isDefault are always sent, with 0
        // appearing as "0".
        params.put("provinceId", provinceId + "");
        params.put("cityId", cityId + "");
        params.put("countryId", countryId + "");
        params.put("address", address == null ? "" : address);
        params.put("contactName", contactName == null ? "" : contactName);
        params.put("contactMobile", contactMobile == null ? "" : contactMobile);
        // isDefault is sent as int text rather than a boolean, so 1 goes out as "1".
        params.put("isDefault", isDefault + "");
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 查询用户地址
    public static void queryAddressList(String token, String userId, HttpCallBack<AddressBean> callBack) {
        // Returns the user's whole address list in one AddressBean; there are no paging fields.
        String url = String.format("https://m.mall.example/mivevel/address/list");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 设置默认地址
    public static void setDefaultAddress(String token, String userId, String addressId, HttpCallBack<String> callBack) {
        // The address is selected by addressId, which is "" when null; the reply is a plain
        // String.
        String url = String.format("https://m.mall.example/mivevel/address/setdefault");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("addressId", addressId == null ? "" : addressId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 用户地址删除
    public static void deleteAddress(String token, String userId, String addressId, HttpCallBack<String> callBack) {
        // Takes the same three fields as setDefaultAddress and posts them to the delete address.
        String url = String.format("https://m.mall.example/mivevel/address/delete");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("addressId", addressId == null ? "" : addressId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //用户地址编辑
    public static void upDateAddress(String token,
                                     String userId,
                                     String addressId,
                                     int provinceId,
                                     int cityId,
                                     int countryId,
                                     String address,
                                     String contactName,
                                     String contactMobile,
                                     int isDefault,
                                     HttpCallBack<String> callBack) {
        // Takes the fields of addAddress plus addressId, which selects the record; every field is
        // sent, so a caller changing one value still supplies all of them.
        String url = String.format("https://m.mall.example/mivevel/address/update");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("addressId", addressId == null ? "" : addressId);
        params.put("provinceId", provinceId + "");
        params.put("cityId", cityId + "");
        params.put("countryId", countryId + "");
        params.put("address", address == null ? "" : address);
        params.put("contactName", contactName == null ? "" : contactName);
        params.put("contactMobile", contactMobile == null ? "" : contactMobile);
        params.put("isDefault", isDefault + "");
        RequestHelper.postRequest(url, params, true, null, callBack);

    }

    /**********************************************************商品信息*******************************************************************************/

    /*
    * 获取商品详情
    *
    * 游客（无userId）
    * */
    public static void getGoodsDetail(String goodsId,String userId, HttpCallBack<GoodsDetailBean> callBack) {
        // goodsId is always sent, and the flag slot is false here.
        String url = String.format("https://m.mall.example/mivevel/goods/front/detail");
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId == null ? "" : goodsId);
        // For a guest the userId key is left out entirely instead of being sent empty.
        if (!AbStrUtil.isEmpty(userId)) {
            params.put("userId", userId);
        }
        RequestHelper.postRequest(url, params, false, null, callBack);
    }
    // 获取商品列表
    public static void getGoodsList(String catId, String sortName, String sortStatus, String keyWord, String page, String pageSize, HttpCallBack<GoodsListBean> callBack) {
        // Every filter is optional and is added only when AbStrUtil.isEmpty returns false for it,
        // so a call with only keyWord set sends just keyWord, and with all six empty the map stays
        // empty.
        String url = String.format("https://m.mall.example/mivevel/user/goods/list");

        Map<String, String> params = new HashMap<>();
        if (!AbStrUtil.isEmpty(catId)) {
            params.put("catId", catId);
        }

        if (!AbStrUtil.isEmpty(sortName)) {
            params.put("sortName", sortName);
        }

        if (!AbStrUtil.isEmpty(sortStatus)) {
            params.put("sortStatus", sortStatus);
        }

        if (!AbStrUtil.isEmpty(keyWord)) {
            params.put("keyWord", keyWord);
        }

        if (!AbStrUtil.isEmpty(page)) {
            params.put("page", page);
        }

        if (!AbStrUtil.isEmpty(pageSize)) {
            params.put("pageSize", pageSize);
        }
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**********************************************************支付*******************************************************************************/
    //支付宝支付
    public static void alipay(String token,
                              String userId,
                              String body,
                              String outTradeNo,
                              String totalFee,
                              HttpCallBack<AlipayBean> callBack) {
        // outTradeNo and totalFee pass through as strings; the AlipayBean reply is handed to the
        // callback, and nothing in this method starts the payment itself.
        String url = String.format("https://m.mall.example/mivevel/ali/pay/app");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("body", body == null ? "" : body);
        params.put("outTradeNo", outTradeNo == null ? "" : outTradeNo);
        params.put("totalFee", totalFee == null ? "" : totalFee);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //微信支付
    public static void wechatPay(String token,
                                 String userId,
                                 String body,
                                 String outTradeNo,
                                 String totalFee,
                                 HttpCallBack<WXBean> callBack) {
        // Same five fields and types as alipay, posted to the WeChat address and parsed into a
        // WXBean.
        String url = String.format("https://m.mall.example/mivevel/wechat/pay/app");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("body", body == null ? "" : body);
        params.put("outTradeNo", outTradeNo == null ? "" : outTradeNo);
        params.put("totalFee", totalFee == null ? "" : totalFee);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 更新订单支付状态
    public static void upDateOrder(String token,
                                   String userid,
                                   String orderId,
                                   String payNo,
                                   String payType,
                                   boolean payStatus,
                                   HttpCallBack<String> callBack) {
        // The user id key is lower-case userid here, where most calls use userId; payStatus is a
        // boolean appended to "", so it is sent as "true" or "false".
        String url = String.format("https://m.mall.example/mivevel/order/updateorder");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userid", userid == null ? "" : userid);
        params.put("orderId", orderId == null ? "" : orderId);
        params.put("payNo", payNo == null ? "" : payNo);
        params.put("payType", payType == null ? "" : payType);
        params.put("payStatus", payStatus + "");
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //查询二维码图片
    public static void getPayQrcode(String token,
                                    String username,
                                    HttpCallBack<String> callBack) {
        // Keys on username and token, and the reply is a plain String rather than a bean.
        String url = String.format("https://m.mall.example/mivevel/payment/payqrcode");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("username", username == null ? "" : username);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 加入到购物车
    public static void addBuyCar(String token,
                                 String userId,
                                 String goodsId,
                                 String skuId,
                                 String num,
                                 HttpCallBack<String> callBack) {
        // num stays a String here, while updateNumShopcartList takes an int; the flag slot is
        // false.
        String url = String.format("https://m.mall.example/mivevel/shop/cart/add");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("goodsId", goodsId == null ? "" : goodsId);
        params.put("skuId", skuId == null ? "" : skuId);
        params.put("num", num == null ? "" : num);
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    // 马上购买
    public static void directPay(String token,
                                 String userId,
                                 String goodsId,
                                 String skuId,
                                 String num,
                                 HttpCallBack<PrepareOrderBean> callBack) {
        // Same fields as addBuyCar, but the reply is a PrepareOrderBean, the same type
        // prepareOrder returns for cart items.
        String url = String.format("https://m.mall.example/mivevel/prepare/direct");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("goodsId", goodsId == null ? "" : goodsId);
        params.put("skuId", skuId == null ? "" : skuId);
        params.put("num", num == null ? "" : num);
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    // 购物车列表
    public static void shopcartList(String token,String userId,HttpCallBack<BuyCarBean> callBack) {
        // The BuyCarBean reply holds the carts whose num values queryCarNum adds up.
        String url = String.format("https://m.mall.example/mivevel/shop/cart/query");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    // 获取购物车数量
    public static int[] queryCarNum(Context context){
        // A one-element array is used because the anonymous callback may only write to an
        // effectively final local; the count reaches listeners through the EventCarNum event, and
        // the returned array changes only when onSuccess runs.
        final int[] total = {0};
        // Session values come from PreferencesHelper under the keys token and userid, with null as
        // the default, which shopcartList then turns into empty fields.
        shopcartList(PreferencesHelper.find("token",null),
                PreferencesHelper.find("userid",null),
                new HttpCallBack<BuyCarBean>(AppEnter.Context){
            @Override
            protected void onSuccess(Call call, Response response, BuyCarBean buyCarBeans) {
                // A null bean or an empty cart list skips the loop and leaves the total at 0.
                if (buyCarBeans!=null&&buyCarBeans.getCarts().size()>0){
                    for (int i=0;i<buyCarBeans.getCarts().size();i++){
                        // Sums num over all cart lines rather than counting lines: two lines with
                        // num 2 and 3 give a total of 5.
                        total[0] += buyCarBeans.getCarts().get(i).getNum();
                    }
                }
                // Posted after every successful reply, including an empty cart, so listeners
                // receive 0 once the cart has been emptied.
                EventBus.getDefault().post(new EventCarNum("refresh_car", total[0]));
            }
            // Failures post nothing, so listeners keep whatever count they last received.
            @Override
            protected void onEror(Call call, int statusCode, String message) {

            }
        });
        // The caller gets the same array the callback writes into, not a copy of the count.
        return total;
    }

    // 删除购物车
    public static void deleteShopcartList(String token,
                                          String userId,
                                          String cartId,
                                          HttpCallBack<String> callBack) {
        // The single cartId argument is sent under the plural key cartIds; how several ids would
        // fit into that one string is up to the caller.
        String url = String.format("https://m.mall.example/mivevel/shop/cart/delete");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("cartIds", cartId == null ? "" : cartId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /*
    * 购物车下订单
    * */
    public static void prepareOrder(String token,
                                    String userId,
                                    String cartIdList,
                                    HttpCallBack<PrepareOrderBean> callBack) {
        // cartIdList is passed as one string, "" when null; the reply is the prepared order for
        // the selected cart lines.
        String url = String.format("https://m.mall.example/mivevel/prepare/add");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("cartIdList", cartIdList == null ? "" : cartIdList);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 更新购物车数量
    public static void updateNumShopcartList(String token,
                                             String userId,
                                             String cartId,
                                             int num,
                                             HttpCallBack<String> callBack) {
        // num is an int appended to "", so 3 is sent as "3"; the flag slot is false, as in
        // addBuyCar.
        String url = String.format("https://m.mall.example/mivevel/shop/cart/updatenum");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("cartId", cartId == null ? "" : cartId);
        params.put("num", "" + num);
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    //购物车提交订单
    public static void submitorder(String token, String userId, String prepareId, String titleType, String invoiceTitle, String invoiceNo, String remark, HttpCallBack<PayBean> callBack) {
        // token, userId and prepareId are put as given, without the null-to-empty fallback used in
        // most methods.
        String url = String.format("https://m.mall.example/mivevel/prepare/submit");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        params.put("prepareId", prepareId);
        // Invoice fields depend on titleType: without it, neither invoiceTitle nor invoiceNo is
        // sent, even if the caller passed them.
        if (!AbStrUtil.isEmpty(titleType)) {
            params.put("titleType", titleType);
            if (!AbStrUtil.isEmpty(invoiceTitle)) {
                params.put("invoiceTitle", invoiceTitle);
            }
            // The comparison is exact and case-sensitive: only "COMPANY" lets invoiceNo through,
            // so "company" or any other type drops the number even when one was given.
            if(titleType.equals("COMPANY")){
                if (!AbStrUtil.isEmpty(invoiceNo)) {
                    params.put("invoiceNo", invoiceNo);
                }
            }
        }
        // remark does not depend on the invoice block and is added only when AbStrUtil.isEmpty
        // returns false for it.
        if (!AbStrUtil.isEmpty(remark)) {
            params.put("remark", remark);
        }
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 申请退款
    public static void applyRefund(String token,String userId,String money,
                                   String orderId,
                                   String refundType,
                                   String refundImgs,
                                   String reason,
                                   HttpCallBack<String> callBack){
        String url = String.format("https://m.mall.example/mivevel/order/refund/apply");
        Map<String, String> params = new HashMap<>();
        // Apart from refundImgs, the fields are put as given, without the null fallback.
        params.put("token", token);
        params.put("userId", userId);
        params.put("money", money);
        params.put("orderId", orderId);
        params.put("refundType", refundType);
        params.put("reason", reason);
        if(!AbStrUtil.isEmpty(reason)) {
            params.put("reason", reason);
        }
        // refundImgs is one string and is left out when empty, so a refund without pictures sends
        // no image key at all.
        if(!AbStrUtil.isEmpty(refundImgs)) {
            params.put("refundImgs", refundImgs);//图片
        }
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //再次申请退款
    public static void reApplyRefund(String token,String userId,String money,
                                   String refundId,
                                   String refundImgs,
                                   String reason,
                                   String refundType,
                                   HttpCallBack<String> callBack){
        // The earlier request is identified by refundId instead of orderId; otherwise the fields
        // mirror applyRefund.
        String url = String.format("https://m.mall.example/mivevel/order/refund/reapply");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        params.put("money", money);
        params.put("refundId", refundId);
        params.put("reason", reason);
        params.put("refundType", refundType);
        if(!AbStrUtil.isEmpty(reason)) {
            params.put("reason", reason);
        }
        if(!AbStrUtil.isEmpty(refundImgs)) {
            params.put("refundImgs", refundImgs);//图片
        }
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //取消申请退款
    public static void cancelRefund(String token,String userId,String refundId,HttpCallBack<String> callBack){
        // Only refundId is needed besides the session pair, and all three are put as given.
        String url = String.format("https://m.mall.example/mivevel/order/refund/delete");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        params.put("refundId", refundId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //订单修改地址,打折卷
    public static void orderUpdateAddress(String token,
                                          String userId,
                                          String prepareId,
                                          String addressId,
                                          String couponId,
                                          HttpCallBack<PrepareOrderBean> callBack) {
        // couponId and addressId are each optional, so one call can change only the address or
        // only the coupon; the reply is a fresh PrepareOrderBean.
        String url = String.format("https://m.mall.example/mivevel/prepare/update");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("prepareId", prepareId == null ? "" : prepareId);
        if (!AbStrUtil.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }
        if (!AbStrUtil.isEmpty(addressId)) {
            params.put("addressId", addressId);
        }
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    //查询订单
    public static void queryOrder(String token,
                                  String userId,
                                  String orderStatus,
                                  int page,
                                  int pageSize,
                                  HttpCallBack<OrderBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/order/queryorder");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        //订单状态
        if (!TextUtils.isEmpty(orderStatus)) {
            params.put("orderStatus", orderStatus == null ? "" : orderStatus);
        }
        // For both paging ints, zero means not given: queryOrder(t, u, null, 0, 10, cb) sends
        // pageSize=10 without any page.
        if (page != 0) {
            params.put("page", page + "");
        }
        if (pageSize != 0) {
            params.put("pageSize", pageSize + "");
        }
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    //查询退款订单
    public static void refundOrder(String token,
                                  String userId,
                                  int page,
                                  int pageSize,
                                  HttpCallBack<OrderBean> callBack) {
        // Uses the same paging rule as queryOrder with no status filter, so a zero page or
        // pageSize omits that key.
        String url = String.format("https://m.mall.example/mivevel/refund/order/query");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        if (page != 0) {
            params.put("page", page + "");
        }
        if (pageSize != 0) {
            params.put("pageSize", pageSize + "");
        }
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    //订单再次购买
    public static void orderBuyAgain(String token,
                                     String userId,
                                     String orderId,
                                     HttpCallBack<String> callBack) {
        // Sends the order id with the session pair; the reply is a plain String.
        String url = String.format("https://m.mall.example/mivevel/order/buyagain");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("orderId", orderId == null ? "" : orderId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 订单详情
    public static void queryOrderDetail(String token,
                                        String userId,
                                        String orderId,
                                        HttpCallBack<OrderDetailBean> callBack) {
        // The OrderDetailBean reply covers the single order named by orderId.
        String url = String.format("https://m.mall.example/mivevel/order/queryorderdetail");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("orderId", orderId == null ? "" : orderId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //  确认收货
    public static void recvGoods(String token, String userId, String orderId, HttpCallBack<String> callBack) {
        // Sends the same three fields as orderCancel and orderDelete, posted to the
        // receipt-confirmation address.
        String url = String.format("https://m.mall.example/mivevel/order/recvgoods");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("orderId", orderId == null ? "" : orderId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }
    // 取消订单
    public static void orderCancel(String token, String userId, String orderId, HttpCallBack<OrderCancelBean> callBack) {
        // The reply is parsed into an OrderCancelBean, while orderDelete's reply is a plain
        // String.
        String url = String.format("https://m.mall.example/mivevel/order/cancel");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("orderId", orderId == null ? "" : orderId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //订单删除
    public static void orderDelete(String token, String userId, String orderId, HttpCallBack<String> callBack) {
        // Same fields as orderCancel, posted to the delete address.
        String url = String.format("https://m.mall.example/mivevel/order/delete");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("orderId", orderId == null ? "" : orderId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //上传多个图片----返回图片地址
    public static void upLoadMoreImg(File[] files, HttpCallBack<UpMoreImgBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/multiupload");
        // Builds one part name per file, numbered from 1, so three files get file1, file2 and
        // file3. files must not be null because its length is read first, and an empty array gives
        // an empty key array.
        String[] fileKeys = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            fileKeys[i] = "file" + (i + 1);
        }
        // No form fields go with the files; the flag slot is true and no message string is given.
        RequestHelper.postUploadMoreImages(url, files, fileKeys, null, true, null, callBack);
    }

    // 获取商城首页信息
    public static void mainPage(String pageId, HttpCallBack<List<HomeBean>> callBack) {
        String url = String.format("https://m.mall.example/mivevel/page/info");
        Map<String, String> params = new HashMap<>();
        // pageId is put as given, even when null.
        params.put("pageId", pageId);
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    // 根据页面id分页获取商品列表
    public static void pageGoodsList(String pageId, int page, HttpCallBack<GoodsListBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/page/goods/list");
        Map<String, String> params = new HashMap<>();
        params.put("pageId", pageId);
        params.put("page", String.valueOf(page));
        // pageSize is not a parameter but always Constant.PAGESIZE, so callers choose only the
        // page number.
        params.put("pageSize", String.valueOf(Constant.PAGESIZE));
        RequestHelper.postRequest(url, params, false, null, callBack);
    }
    // 获取页面列表
    public static void pageList(HttpCallBack<List<PageBean>> callBack) {
        String url = String.format("https://m.mall.example/mivevel/page/list");
        // A plain GET with no parameters, whereas most calls here POST even when their map is
        // empty.
        RequestHelper.getRequest(url, false, null, callBack);
    }

    //店铺分类树
    public static void category(HttpCallBack<SortBean> callBack){
        // Fetches the whole category tree as one SortBean; the empty map keeps it a POST.
        String url = String.format("https://m.mall.example/mivevel/user/cat/querytree");
        Map<String, String> params = new HashMap<>();
        RequestHelper.postRequest(url, params, false, null, callBack);
    }
    //查询1级分类
    public static void bigCatList(HttpCallBack<List<SubCatBean>> callBack){
        // Posts to the same address as catList and differs only in sending no parentId.
        String url = String.format("https://m.mall.example/mivevel/user/cat/list");
        Map<String, String> params = new HashMap<>();
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    // 根据父类查询子类
    public static void catList(String parentId, HttpCallBack<List<SortBean.ChildrenBeanX.ChildrenBean>> callBack) {
        String url = String.format("https://m.mall.example/mivevel/user/cat/list");
        Map<String, String> params = new HashMap<>();
        // A null parentId is sent as "", so the key is present, while bigCatList sends no key at
        // all.
        params.put("parentId", parentId == null ? "" : parentId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 根据分类id查询商品
    public static void queryByCatId(String token,
                                    String userId,
                                    String catId,
                                    HttpCallBack<List<GoodsListBean.GoodsBean>> callBack) {
        String url = String.format("https://m.mall.example/mivevel/goods/front/querybycatid");
        Map<String, String> params = new HashMap<>();
        // catId, token and userId are all sent as "" when null, so a call without a session still
        // carries empty session keys.
        params.put("catId", catId == null ? "" : catId);
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 找回密码
    public static void findPwd(String mobile, String smsCode, String password, HttpCallBack<String> callBack) {
        // Needs no session: the account is named by mobile and the request carries smsCode with
        // the new password.
        String url = String.format("https://m.mall.example/mivevel/user/password/find");
        Map<String, String> params = new HashMap<>();
        params.put("password", password == null ? "" : password);
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("smsCode", smsCode == null ? "" : smsCode);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 修改密码
    public static void updatePwd(String token, String userId, String oldPassword, String newPassword, HttpCallBack<String> callBack) {
        // The old and new passwords are both sent along with the session pair.
        String url = String.format("https://m.mall.example/mivevel/user/password/update");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("oldPassword", oldPassword == null ? "" : oldPassword);
        params.put("newPassword", newPassword == null ? "" : newPassword);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //订单页面去付款
    public static void payByOrder(String token,
                                  String userId,
                                  String orderId,
                                  HttpCallBack<PayBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/order/paybyorder");
        Map<String, String> params = new HashMap<>();
        // token, userId and orderId are put as given, without the null fallback; the reply is a
        // PayBean, the same type submitorder returns.
        params.put("token", token);
        params.put("userId", userId);
        params.put("orderId", orderId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //物流查询接口
    // com=物流编号, nu=物流单号
    public static void transportInfo(String com,
                                     String nu,
                                     HttpCallBack<List<TraceBean>> callBack) {
        String url = String.format("https://m.mall.example/mivevel/transport/info");
        Map<String, String> params = new HashMap<>();
        // com and nu are put as given, and the reply is a list of TraceBean entries.
        params.put("com", com);
        params.put("nu", nu);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //物流列表接口
    public static void getTransportList(HttpCallBack<List<LogisticsListBean>> callBack) {
        String url = String.format("https://m.mall.example/mivevel/transport/cominfo");
        // No parameters are sent; the empty map keeps this a POST.
        Map<String, String> params = new HashMap<>();
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 查询用户基本信息
    public static void queryUserInfo(String userId, String token, HttpCallBack<LoginBean> callBack) {
        // Sends the same userId and token pair as autoLogin, and the reply is also a LoginBean.
        String url = String.format("https://m.mall.example/mivevel/user/query");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //更新用户信息
    public static void updateUserInfo(String userId,
                                      String token,
                                      String loginName,
                                      String nickName,
                                      String mobile,
                                      String sex,
                                      String iconUrl,
                                      HttpCallBack<String> callBack) {
        String url = String.format("https://m.mall.example/mivevel/user/update");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        // userId and token are always sent, while each profile field is added only when
        // AbStrUtil.isEmpty returns false for it, so the caller passes just the values that
        // change. iconUrl goes out under the key userIcon.
        if(!AbStrUtil.isEmpty(loginName)) {
            params.put("loginName", loginName);
        }
        if(!AbStrUtil.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if(!AbStrUtil.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if(!AbStrUtil.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if(!AbStrUtil.isEmpty(iconUrl)) {
            params.put("userIcon", iconUrl);
        }
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //添加收藏
    public static void addFav(String userId, String token, String goodsId, HttpCallBack<String> callBack) {
        String url = String.format("https://m.mall.example/mivevel/fav/add");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        // goodsId is sent under the singular key goodsId.
        params.put("goodsId", goodsId == null ? "" : goodsId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //取消收藏
    public static void deleteFav(String userId, String token, String goodsId, HttpCallBack<String> callBack) {
        String url = String.format("https://m.mall.example/mivevel/fav/delete");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        // The single goodsId argument travels under the plural key goodsIds, as cartId does in
        // deleteShopcartList.
        params.put("goodsIds", goodsId == null ? "" : goodsId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //查询收藏
    public static void queryFav(String userId, String token, int page, int pageSize, HttpCallBack<GoodsListBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/fav/query");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        // Paging follows the zero-means-omit rule, and the result reuses GoodsListBean, the same
        // type as the goods list.
        if (page != 0) {
            params.put("page", page + "");
        }
        if (pageSize != 0) {
            params.put("pageSize", pageSize + "");
        }
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //查询银行卡列表
    public static void queryCardList(String userId, String token, HttpCallBack<List<BankCardBean>> callBack) {
        // Returns every card in one list, with no paging fields.
        String url = String.format("https://m.mall.example/mivevel/bank/card/list");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //设置默认银行卡
    public static void setDefaultBank(String userId, String token, String id, HttpCallBack<String> callBack) {
        String url = String.format("https://m.mall.example/mivevel/bank/card/setdefault");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        // The card is chosen by id, which is "" when null.
        params.put("id", id == null ? "" : id);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //删除银行卡
    public static void deleteBank(String userId, String token, String id, HttpCallBack<String> callBack) {
        // Same fields as setDefaultBank, posted to the delete address.
        String url = String.format("https://m.mall.example/mivevel/bank/card/delete");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        params.put("id", id == null ? "" : id);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //获取默认银行卡
    public static void getDefaultBank(String userId, String token, HttpCallBack<BankCardBean> callBack) {
        // The reply is a single BankCardBean rather than a list.
        String url = String.format("https://m.mall.example/mivevel/bank/card/getdefault");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //添加银行卡
    public static void addBankCard(String userId, String token, String cardId, String bankName, String realName, String subBranch, String isDefault, HttpCallBack<String> callBack) {
        String url = String.format("https://m.mall.example/mivevel/bank/card/add");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        params.put("cardId", cardId == null ? "" : cardId);
        params.put("bankName", bankName == null ? "" : bankName);
        params.put("realName", realName == null ? "" : realName);
        params.put("subBranch", subBranch == null ? "" : subBranch);
        // isDefault is a String here and optional, while the other card fields are always sent, ""
        // when null.
        if(!AbStrUtil.isEmpty(isDefault)) {
            params.put("isDefault", isDefault);
        }
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    //退款单物流信息
    public static void orderRefundGoods(String token, String userId, String refundId, String transName, String transCode, String transNo, HttpCallBack<String> callBack) {
        // The return shipment is described by transName, transCode and transNo, which are sent
        // even when empty.
        String url = String.format("https://m.mall.example/mivevel/order/refund/salesreturn");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        params.put("refundId", refundId == null ? "" : refundId);
        params.put("transName", transName == null ? "" : transName);
        params.put("transCode", transCode == null ? "" : transCode);
        params.put("transNo", transNo == null ? "" : transNo);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    // 余额支付
    public static void balancePay(String token, String userId, String payId, String payTotal, String paypassword, HttpCallBack<String> callBack) {
        // payId and payTotal are passed as strings. orderScorePay sends the same pair to a
        // different endpoint; this one also sends the pay password the user confirmed.
        String url = String.format("https://m.mall.example/mivevel/order/balance/pay");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("payId", payId == null ? "" : payId);
        params.put("payTotal", payTotal == null ? "" : payTotal);
        params.put("paypassword", paypassword == null ? "" : paypassword);
        // The flag slot is true here and false in orderScorePay.
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /*
    * 热词查询
    *
    * */
    public static void queryHotWord(HttpCallBack<List<HotWordBean>> callBack) {
        String url = String.format("https://m.mall.example/mivevel/hotword/query");
        // A plain GET without parameters, like pageList and getSplashList.
        RequestHelper.getRequest(url, false, null, callBack);
    }

    /**
     * 会员列表
     */
    public static void memberList(String token, String userId, String page, String pageSize, HttpCallBack<MemberBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/member/list");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // Paging values are strings, dropped when AbStrUtil.isEmpty returns true, whereas
        // queryOrder uses an int zero for the same purpose.
        if (!AbStrUtil.isEmpty(page)) {
            params.put("page", page);
        }
        if (!AbStrUtil.isEmpty(pageSize)) {
            params.put("pageSize", pageSize);
        }
        RequestHelper.postRequest(url, params, false, null, callBack);
    }
    /**
     * 提现
     */
    public static void withDraw(String token, String userId, String cardId, String amount, HttpCallBack<String> callBack) {
        String url = String.format("https://m.mall.example/mivevel/withdraw/record/add");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // cardId and amount are put as given, without the null fallback applied to the session
        // pair; amount is a String here, unlike the int amount in getCash.
        params.put("cardId", cardId);
        params.put("amount", amount);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 提现记录
     */
    public static void withDrawRecord(String token, String userId, String page, String pageSize, HttpCallBack<OutMoneyRecordBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/withdraw/record/listbyuser");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // Uses the same optional string paging as memberList.
        if (!AbStrUtil.isEmpty(page)) {
            params.put("page", page);
        }
        if (!AbStrUtil.isEmpty(pageSize)) {
            params.put("pageSize", pageSize);
        }
        RequestHelper.postRequest(url, params, true, null, callBack);

    }

    /**
     * 奖励记录
     */
    public static void awardRecord(String token, String userId, String page, String pageSize, HttpCallBack<AwardRecordBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/award/record/userquery");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // Uses the same optional string paging as memberList; results come back as an
        // AwardRecordBean.
        if (!AbStrUtil.isEmpty(page)) {
            params.put("page", page);
        }
        if (!AbStrUtil.isEmpty(pageSize)) {
            params.put("pageSize", pageSize);
        }
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /*
        * 获取消息
        *
        * */
    public static void getMessage(String token, String userId, String page, String pageSize, HttpCallBack<MessageBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/message/list");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // Uses the same optional string paging, with the flag slot set to true.
        if (!AbStrUtil.isEmpty(page)) {
            params.put("page", page);
        }
        if (!AbStrUtil.isEmpty(pageSize)) {
            params.put("pageSize", pageSize);
        }
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /*
    * 获取未读消息数量
    * */
    public static void getUnreadMessageNum(String token, String userId, HttpCallBack<NotifyCountBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/message/unread/count");
        Map<String, String> params = new HashMap<>();
        // Only the session pair is sent, and the flag slot is false.
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    /**
     * 提交反馈
     */
    public static void addFeedback(String token, String userId, String content, HttpCallBack<String> callBack) {
        String url = String.format("https://m.mall.example/mivevel/feedback/add");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // content is "" when null, so an empty feedback is still posted; the method itself checks
        // no length.
        params.put("content", content == null ? "" : content);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 查询我的账户
     */
    public static void queryAccount(String userId, String token, HttpCallBack<RewardBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/user/account/query");
        Map<String, String> params = new HashMap<>();
        // userId comes before token in the signature, but both go into named keys, so order
        // matters only at the call site.
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /*
     * 提交评论
     *
     * */
    public static void addReview(String json, HttpCallBack<String> callBack) {
        String url = String.format("https://m.mall.example/mivevel/comment/add");
        // The body is the caller's JSON text, passed to a postRequest overload that takes a String
        // instead of a map; this method neither builds nor inspects it.
        RequestHelper.postRequest(url, json, true, null, callBack);
    }

    // 评论列表
    public static void reviewList(String goodsId,int status,int page, HttpCallBack<ReviewListBean> callBack) {
        String url = String.format("https://m.mall.example/mivevel/comment/list");
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId == null ? "" : goodsId);
        // status and page are ints sent through String.valueOf, so 0 goes out as "0" rather than
        // being omitted as in the zero-means-omit paging elsewhere.
        params.put("status", String.valueOf(status));
        params.put("page", String.valueOf(page));
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 查询已领用户优惠券列表
     *
     */
    public static void  queryCouponList(String token,
                                        String userId,
                                        String status,
                                        int page,
                                        int pageSize,
                                        HttpCallBack<MyCouponBean> callBack){
        String url = String.format("https://m.mall.example/mivevel/coupon/user/list");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // TextUtils.isEmpty makes null or "" omit status; paging follows the zero-means-omit rule.
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status == null ? "" : status);
        }
        if (page != 0) {
            params.put("page", page + "");
        }
        if (pageSize != 0) {
            params.put("pageSize", pageSize + "");
        }
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    /**
     * 查询商品已领优惠券列表
     *
     */
    public static void queryGoodsCouponList(String token,
                                        String userId,
                                        String goodsId,
                                        HttpCallBack<List<CouponBean.CouponListBean>> callBack){
        String url = String.format("https://m.mall.example/mivevel/coupon/goods/list");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // Lists the coupons for one goodsId; the reply is the inner CouponListBean list rather
        // than a whole CouponBean.
        params.put("goodsId", goodsId == null ? "" : goodsId);
        RequestHelper.postRequest(url, params, false, null, callBack);
    }
    /**
     * 优惠券中心列表
     *
     */
    public static void getCenterCouponList(String token,
                                           String userId,
                                           int page,
                                           int pageSize,
                                           HttpCallBack<CouponBean> callBack){
        String url = String.format("https://m.mall.example/mivevel/coupon/center/list");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // A zero page or pageSize omits that key; the reply is a whole CouponBean.
        if (page != 0) {
            params.put("page", page + "");
        }
        if (pageSize != 0) {
            params.put("pageSize", pageSize + "");
        }
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    /**
     * 用户领取优惠券
     *
     */
    public static void addCoupon(String token,
                                 String userId,
                                 String couponId,
                                 HttpCallBack<String> callBack){
        String url = String.format("https://m.mall.example/mivevel/coupon/user/linkadd");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        // couponId is "" when null, and the flag slot is false.
        params.put("couponId", couponId == null ? "" : couponId);
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    /**
     * 我的账户付款
     *
     */
    public static void orderScorePay(String token,
                                 String userId,
                                 String payId,
                                 String payTotal,
                                 HttpCallBack<String> callBack){
        String url = String.format("https://m.mall.example/mivevel/order/score/pay");
        Map<String, String> params = new HashMap<>();
        // Sends the same payId and payTotal pair as balancePay but without a pay password, with
        // the flag slot set to false.
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        params.put("payId", payId == null ? "" : payId);
        params.put("payTotal", payTotal == null ? "" : payTotal);
        RequestHelper.postRequest(url, params, false, null, callBack);
    }



    /**
     * 启动页面
     */
    public static void getSplashList(HttpCallBack<List<SplashBean>> callBack) {
        // A GET with no parameters; the reply is a list of SplashBean entries.
        String url = String.format("https://m.mall.example/mivevel/splash/list");
        RequestHelper.getRequest(url, false, null, callBack);
    }

}
