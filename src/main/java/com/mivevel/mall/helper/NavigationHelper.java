/*
 * Central launcher for the app's screens: most public methods build an explicit Intent for one
 * activity class, attach their arguments as extras under fixed string keys, and start it from the
 * activity that getActivity(), inherited from Basic, returns at the moment of the call. Callers
 * reach the methods through the single shared instance handed out by getInstance(). Screens that
 * must send data back are opened through startActivityForResult, so their answer arrives in the
 * launching activity's onActivityResult tagged with a request code fixed here or passed in by the
 * caller. A few launches also set the transition animation right after starting.
 */
package com.mivevel.mall.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivevel.mall.R;
import com.mivevel.mall.activity.AboutAppActivity;
import com.mivevel.mall.activity.AddBankCardActivity;
import com.mivevel.mall.activity.AddressActivity;
import com.mivevel.mall.activity.AfterSaleActivity;
import com.mivevel.mall.activity.AgreementActivity;
import com.mivevel.mall.activity.AllStoreActivity;
import com.mivevel.mall.activity.AreaActivity;
import com.mivevel.mall.activity.AwardRuleActivity;
import com.mivevel.mall.activity.BankCardManageActivity;
import com.mivevel.mall.activity.BuyCarActivity;
import com.mivevel.mall.activity.CaptureActivity;
import com.mivevel.mall.activity.CheckOrderActivity;
import com.mivevel.mall.activity.CollectActivity;
import com.mivevel.mall.activity.CouponActivity;
import com.mivevel.mall.activity.CustomServiceActivity;
import com.mivevel.mall.activity.EditAddressActivity;
import com.mivevel.mall.activity.EditLogisticsActivity;
import com.mivevel.mall.activity.ForgetLoginPwdActivity;
import com.mivevel.mall.activity.ForgetPwdActivity;
import com.mivevel.mall.activity.GestureActivity;
import com.mivevel.mall.activity.GetCouponActivity;
import com.mivevel.mall.activity.GoodDetailActivity;
import com.mivevel.mall.activity.GoodsListActivity;
import com.mivevel.mall.activity.IntegralRuleActivity;
import com.mivevel.mall.activity.InvoiceActivity;
import com.mivevel.mall.activity.LockActivity;
import com.mivevel.mall.activity.LockResetActivity;
import com.mivevel.mall.activity.LockSetupActivity;
import com.mivevel.mall.activity.LoginActivity;
import com.mivevel.mall.activity.LogisticsActivity;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.activity.MemberActivity;
import com.mivevel.mall.activity.MessageActivity;
import com.mivevel.mall.activity.MyOrderActivity;
import com.mivevel.mall.activity.OrderDetailActivity;
import com.mivevel.mall.activity.OutMoneyRecordActivity;
import com.mivevel.mall.activity.OutRewardActivity;
import com.mivevel.mall.activity.PayForOrderActivity;
import com.mivevel.mall.activity.PayOrderActivity;
import com.mivevel.mall.activity.PayPassActivity;
import com.mivevel.mall.activity.PayPasswordActivity;
import com.mivevel.mall.activity.PaySuccedActivity;
import com.mivevel.mall.activity.QRCodeActivity;
import com.mivevel.mall.activity.RealNameInfoActivity;
import com.mivevel.mall.activity.RealnameAuthActivity;
import com.mivevel.mall.activity.Register1Activity;
import com.mivevel.mall.activity.ResetLoginPasActivity;
import com.mivevel.mall.activity.ResetLoginPassActivity;
import com.mivevel.mall.activity.ResetPayPassActivity;
import com.mivevel.mall.activity.ResetPayPassBySMSActivity;
import com.mivevel.mall.activity.ReviewActivity;
import com.mivevel.mall.activity.ReviewListActivity;
import com.mivevel.mall.activity.RewardActivity;
import com.mivevel.mall.activity.SearchActivity;
import com.mivevel.mall.activity.SelectAfterSaleActivity;
import com.mivevel.mall.activity.SelectBankActivity;
import com.mivevel.mall.activity.SelectCouponActivity;
import com.mivevel.mall.activity.SelectRechargeActivity;
import com.mivevel.mall.activity.SettingActivity;
import com.mivevel.mall.activity.SettingOfAccountMsgActivity;
import com.mivevel.mall.activity.ShareGoodsActivity;
import com.mivevel.mall.activity.ShowBigPictrueActivity;
import com.mivevel.mall.activity.SortListActivity;
import com.mivevel.mall.activity.SplashActivity;
import com.mivevel.mall.activity.StoreActivity;
import com.mivevel.mall.activity.StoreDetailtActivity;
import com.mivevel.mall.activity.SuccessRecActivity;
import com.mivevel.mall.activity.SuccessRejActivity;
import com.mivevel.mall.activity.SuccessTransActivity;
import com.mivevel.mall.activity.SuggestActivity;
import com.mivevel.mall.activity.TradingRecordActivity;
import com.mivevel.mall.activity.TransferAccountActivity;
import com.mivevel.mall.activity.TransferAmountActivity;
import com.mivevel.mall.activity.userinfosetting.NicknameChangeActivity;
import com.mivevel.mall.activity.userinfosetting.PhoneChangeActivity;
import com.mivevel.mall.activity.userinfosetting.SexChangeActivity;
import com.mivevel.mall.base.Basic;
import com.mivevel.mall.bean.AddressBean;
import com.mivevel.mall.bean.BankCardBean;
import com.mivevel.mall.bean.GoodsDetailBean;
import com.mivevel.mall.bean.PayBean;
import com.mivevel.mall.bean.PaySuccessBean;
import com.mivevel.mall.bean.PrepareOrderBean;
import com.mivevel.mall.bean.SplashBean;
import com.mivevel.mall.dialogactivity.AddBuyCarDialogActivity;
import com.mivevel.mall.dialogactivity.InputPwdActivity;
import com.mivevel.mall.dialogactivity.PayInfoActivity;
import com.mivevel.mall.dialogactivity.SelectPayTypeActivity;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 导航辅助类（封装界面跳转逻辑）
 *
 */

public class NavigationHelper extends Basic {
    /**
     * Holds the one shared helper; it stays null until the first getInstance() call creates it.
     */
    private static NavigationHelper instance = null;

    /**
     * Creates the helper on the first call and returns that same object on every later call. The
     * helper keeps no per-screen state of its own, so one shared object can serve every screen as
     * long as getActivity() reports the right activity when a method runs.
     */
    public static NavigationHelper getInstance() {
        if (instance == null) {
            instance = new NavigationHelper();
        }
        return instance;
    }

    /**
     * Every plain launch in this class goes through here, and every caller passes getActivity(),
     * an Activity, so the intents need no new-task flag to start from it.
     */
    private void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * The result comes back to the given activity's onActivityResult with RequestCode attached, so
     * that callback must compare against the same value used here. Launches below use 0, 1, a
     * constant from CheckOrderActivity, or a code the caller supplies; a request code must be
     * non-negative for any result to be delivered.
     */
    private void startActivityForResult(Activity context, Intent intent, int RequestCode) {
        context.startActivityForResult(intent, RequestCode);
    }


    /**
     * 启动扫描二维码界面
     */
    public void startCaptureActivity() {
        // Opens the scanner screen with no extras, so it can start from any screen.
        Intent i = new Intent(getActivity(), CaptureActivity.class);
        startActivity(getActivity(), i);
    }

    public void startLoginActivity() {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(getActivity(), i);
        // Comes after the start call because it sets the animations for the transition just
        // requested: fade_bottom_in for the incoming screen and fade_anim_no for the current one.
        getActivity().overridePendingTransition(R.anim.fade_bottom_in, R.anim.fade_anim_no);
    }

    public void startPayForOrderActivity() {
        Intent i = new Intent(getActivity(), PayForOrderActivity.class);
        startActivity(getActivity(), i);
        // Same transition pair as the login launch, applied to the order payment screen just
        // started.
        getActivity().overridePendingTransition(R.anim.fade_bottom_in, R.anim.fade_anim_no);
    }

    /**
     * Sends order and delivery details under the keys paybean, name, phone, address and orderName.
     * The payment screen must read the same keys; renaming one here breaks the hand-off without
     * any error, because a missing string extra simply reads back as null.
     */
    public void startPayOrderActivity(PayBean payBean, String name, String phone, String address, String orderName) {
        Intent i = new Intent(getActivity(), PayOrderActivity.class);
        i.putExtra("paybean", payBean);
        i.putExtra("name", name);
        i.putExtra("phone", phone);
        i.putExtra("address", address);
        i.putExtra("orderName", orderName);
        startActivity(getActivity(), i);
    }

    public void startLockActivity() {
        Intent i = new Intent(getActivity(), LockActivity.class);
        startActivity(getActivity(), i);
    }

    public void startLockSetupActivity() {
        Intent i = new Intent(getActivity(), LockSetupActivity.class);
        startActivity(getActivity(), i);
    }

    public void startCollectActivity() {
        Intent i = new Intent(getActivity(), CollectActivity.class);
        startActivity(getActivity(), i);
    }

    public void startRejister1Activity() {
        Intent i = new Intent(getActivity(), Register1Activity.class);
        startActivity(getActivity(), i);
    }

    public void startSuccessRejActivity() {
        Intent i = new Intent(getActivity(), SuccessRejActivity.class);
        startActivity(getActivity(), i);
    }

    /**
     * The edit screen receives the refund it belongs to under refundId; a null argument is stored
     * as a null extra and is not rejected here.
     */
    public void startEditLogisticsActivity(String refundId) {
        Intent i = new Intent(getActivity(), EditLogisticsActivity.class);
        i.putExtra("refundId", refundId);
        startActivity(getActivity(), i);
    }

    public void startForgetLoginPwdActivity() {
        Intent i = new Intent(getActivity(), ForgetLoginPwdActivity.class);
        startActivity(getActivity(), i);
    }

    public void startForgetPwdActivity() {
        Intent i = new Intent(getActivity(), ForgetPwdActivity.class);
        startActivity(getActivity(), i);
    }

    public void startSearchActivity() {
        Intent i = new Intent(getActivity(), SearchActivity.class);
        startActivity(getActivity(), i);
    }

    public void startMessageActivity() {
        Intent i = new Intent(getActivity(), MessageActivity.class);
        startActivity(getActivity(), i);
    }



    /**
     * Passes the goods whose coupons should be offered under goodsId.
     */
    public void startGetCouponActivity(String goodsId) {
        Intent i = new Intent(getActivity(), GetCouponActivity.class);
        i.putExtra("goodsId", goodsId);
        startActivity(getActivity(), i);
    }

    /**
     * This overload leaves goodsId absent, so the coupon screen reads null from getStringExtra for
     * that key.
     */
    public void startGetCouponActivity() {
        Intent i = new Intent(getActivity(), GetCouponActivity.class);
        startActivity(getActivity(), i);
    }

    //赏金账户
    public void startRewardActivity() {
        Intent i = new Intent(getActivity(), RewardActivity.class);
        startActivity(getActivity(), i);
    }

    public void startMemberActivity() {
        Intent i = new Intent(getActivity(), MemberActivity.class);
        startActivity(getActivity(), i);
    }

    public void startRechargeActivity() {
    }

    public void startMyCarActivity() {
    }

    public void startAddCar1Activity() {
    }


    /**
     * Opened with request code 0, unlike the fixed-code launches below that use 1, so the caller's
     * onActivityResult must check for 0 to pick up this screen's answer; key and bankCardBean are
     * forwarded unchanged.
     */
    public void startSelectRechargeActivity(String key, BankCardBean bankCardBean) {
        Intent i = new Intent(getActivity(), SelectRechargeActivity.class);
        i.putExtra("key", key);
        i.putExtra("bankCardBean", bankCardBean);
        startActivityForResult(getActivity(), i, 0);
    }

    //去往已登录的首页面
    public void startMaintabActivity() {
        Intent i = new Intent(getActivity(), MaintabActivity.class);
        // isFirstIn is always true from this entry point; no method in this class sends false for
        // that key.
        i.putExtra("isFirstIn", true);
        startActivity(getActivity(), i);
    }

    public void startAddCarSucActivity() {
    }

    //跳转到设置上传头像
    public void startSettingActivity(String imgUrl) {
        // Carries the avatar address under imgUrl; the overload without arguments opens the same
        // screen with that extra absent.
        Intent i = new Intent(getActivity(), SettingActivity.class);
        i.putExtra("imgUrl", imgUrl);
        startActivity(getActivity(), i);
    }


    /**
     * The cast compiles for any List, but at run time the list object itself must implement
     * Serializable or the cast throws ClassCastException. The request code is the SELECT_COUPON
     * constant declared on CheckOrderActivity, so that is the value onActivityResult must match.
     */
    public void startSelectCouponActivityForResult(List<PrepareOrderBean.CurrentCouponBean> couponBeanList, PrepareOrderBean.CurrentCouponBean
            currentCouponBean) {
        Intent i = new Intent(getActivity(), SelectCouponActivity.class);
        i.putExtra("couponlist", (Serializable) couponBeanList);
        i.putExtra("currentcoupon", currentCouponBean);
        startActivityForResult(getActivity(), i, CheckOrderActivity.SELECT_COUPON);
    }

    /**
     * The caller chooses the request code, so several invoice launches can be told apart in
     * onActivityResult; the three current invoice values are sent so the screen can show them.
     */
    public void startInvoiceActivity(int code, String titleType, String invoiceTitle, String invoiceNo) {
        Intent i = new Intent(getActivity(), InvoiceActivity.class);
        i.putExtra("titleType", titleType);
        i.putExtra("invoiceTitle", invoiceTitle);
        i.putExtra("invoiceNo", invoiceNo);
        startActivityForResult(getActivity(), i, code);
    }

    /**
     * Same screen as the imgUrl overload, but with no imgUrl extra, so the settings screen reads
     * null for it.
     */
    public void startSettingActivity() {
        Intent i = new Intent(getActivity(), SettingActivity.class);
        startActivity(getActivity(), i);
    }

    public void startAboutAppActivity() {
        Intent i = new Intent(getActivity(), AboutAppActivity.class);
        startActivity(getActivity(), i);
    }

    public void startSuggestActivity() {
        Intent i = new Intent(getActivity(), SuggestActivity.class);
        startActivity(getActivity(), i);
    }

    /**
     * Starts the list filtered by category, passed as catId.
     */
    public void startGoodsListActivity(String catId) {
        Intent i = new Intent(getActivity(), GoodsListActivity.class);
        i.putExtra("catId", catId);
        startActivity(getActivity(), i);

    }

    /**
     * Opens ResetLoginPassActivity with state, username and smscode as three separate string
     * extras.
     */
    public void startResetLoginPassActivity(String state, String username, String smscode) {
        Intent i = new Intent(getActivity(), ResetLoginPassActivity.class);
        i.putExtra("state", state);
        i.putExtra("username", username);
        i.putExtra("smscode", smscode);
        startActivity(getActivity(), i);
    }

    /**
     * Unlike the three-argument overload, this opens ResetLoginPasActivity and sends only the key
     * phonenumber, all in lower case.
     */
    public void startResetLoginPassActivity(String phoneNumber) {
        Intent i = new Intent(getActivity(), ResetLoginPasActivity.class);
        i.putExtra("phonenumber", phoneNumber);
        startActivity(getActivity(), i);
    }


    public void startInputPwdActivity() {
        Intent i = new Intent(getActivity(), InputPwdActivity.class);
        // Uses request code 1, the same code as the pay type, address, area and add-to-cart
        // launches, so a screen that starts more than one of these cannot tell their results apart
        // by the code alone.
        startActivityForResult(getActivity(), i, 1);
    }

    public void startGestureActivity() {
        Intent i = new Intent(getActivity(), GestureActivity.class);
        startActivity(getActivity(), i);
    }

    public void startLockResetActivity() {
        Intent i = new Intent(getActivity(), LockResetActivity.class);
        startActivity(getActivity(), i);
    }

    public void startSuccessRecActivity() {
        Intent i = new Intent(getActivity(), SuccessRecActivity.class);
        startActivity(getActivity(), i);
    }

    public void startPayPassActivity() {
        Intent i = new Intent(getActivity(), PayPassActivity.class);
        startActivity(getActivity(), i);
    }

    public void startResetPayPassActivity(String smscode) {
        Intent i = new Intent(getActivity(), ResetPayPassActivity.class);
        // state travels as the string "2", not as an int, so the reset screen must read it with
        // getStringExtra; this path also carries the SMS code.
        i.putExtra("state", String.valueOf(2));
        i.putExtra("smscode", smscode);
        startActivity(getActivity(), i);
    }

    public void startResetPayPass1Activity() {
        Intent i = new Intent(getActivity(), ResetPayPassActivity.class);
        // Same screen with state "1" and no smscode, so smscode reads back as null in that mode.
        i.putExtra("state", String.valueOf(1));
        startActivity(getActivity(), i);
    }

    public void startResetPayPassBySMSActivity() {
        Intent i = new Intent(getActivity(), ResetPayPassBySMSActivity.class);
        startActivity(getActivity(), i);
    }

    public void startSettingOfAccountMsgActivity() {
        Intent i = new Intent(getActivity(), SettingOfAccountMsgActivity.class);
        startActivity(getActivity(), i);
    }

    public void startCardInfoActivity(BankCardBean bankCardBean) {
    }

    public void startTransferAccountActivity() {
        Intent i = new Intent(getActivity(), TransferAccountActivity.class);
        startActivity(getActivity(), i);
    }

    public void startTransferAmountActivity(String phoneNum) {
        Intent i = new Intent(getActivity(), TransferAmountActivity.class);
        i.putExtra("phoneNum", phoneNum);
        startActivity(getActivity(), i);
    }

    public void startSuccessTransActivity() {
        Intent i = new Intent(getActivity(), SuccessTransActivity.class);
        startActivity(getActivity(), i);
    }

    public void startTradingRecordActivity() {
        Intent i = new Intent(getActivity(), TradingRecordActivity.class);
        startActivity(getActivity(), i);
    }

    /**
     * Started without a request code, so the payment info dialog sends nothing back to the caller
     * through onActivityResult.
     */
    public void startPayInfoActivity(String payAmount, String shopid, String channel, String subject) {
        Intent i = new Intent(getActivity(), PayInfoActivity.class);
        i.putExtra("payAmount", payAmount);
        i.putExtra("shopid", shopid);
        i.putExtra("channel", channel);
        i.putExtra("subject", subject);
        startActivity(getActivity(), i);
    }

    /**
     * nsf is stored as a boolean extra and the chosen card under bankCardBean; the selection
     * returns with request code 1.
     */
    public void startSelectPayTypeActivity(boolean nsf,BankCardBean bankCardBean) {
        Intent i = new Intent(getActivity(), SelectPayTypeActivity.class);
        i.putExtra("nsf", nsf);
        i.putExtra("bankCardBean", bankCardBean);
        startActivityForResult(getActivity(), i, 1);
    }

    public void startPaySucceedActivity(PaySuccessBean paySuccessBean) {
        Intent i = new Intent(getActivity(), PaySuccedActivity.class);
        // Hands the payment outcome object to the success screen under paySuccessBean.
        i.putExtra("paySuccessBean", paySuccessBean);
        startActivity(getActivity(), i);
    }

    /**
     * Each profile editor receives the current value under its own key: nickname, phone or sex.
     */
    public void startNicknameChangeActivity(String nickname){
        Intent i = new Intent(getActivity(), NicknameChangeActivity.class);
        i.putExtra("nickname", nickname);
        startActivity(getActivity(), i);
    }
    public void startPhoneChangeActivity(String phone){
        Intent i = new Intent(getActivity(), PhoneChangeActivity.class);
        i.putExtra("phone", phone);
        startActivity(getActivity(), i);
    }
    public void startSexChangeActivity(String sex){
        Intent i = new Intent(getActivity(), SexChangeActivity.class);
        i.putExtra("sex", sex);
        startActivity(getActivity(), i);
    }

    public void startRealnameAuthActivity(){
        Intent i = new Intent(getActivity(), RealnameAuthActivity.class);
        startActivity(getActivity(),i);
    }

    /**
     * Leaves isFromSplash absent, so the detail screen gets whatever default it passes to
     * getBooleanExtra.
     */
    public void startGoodDetailActivity(String goodsId){
        Intent i = new Intent(getActivity(), GoodDetailActivity.class);
        i.putExtra("goodsId", goodsId);
        startActivity(getActivity(),i);
    }
    /**
     * Same detail screen, but records under isFromSplash whether the launch came from the splash
     * flow.
     */
    public void startGoodDetailActivity(String goodsId,boolean isFromSplash){
        Intent i = new Intent(getActivity(), GoodDetailActivity.class);
        i.putExtra("goodsId", goodsId);
        i.putExtra("isFromSplash", isFromSplash);
        startActivity(getActivity(),i);
    }

    /**
     * The prepared order is passed whole under prepareOrderBean for the checkout screen to
     * display.
     */
    public void startCheckOrderActivity(PrepareOrderBean prepareOrderBean){
        Intent i = new Intent(getActivity(), CheckOrderActivity.class);
        i.putExtra("prepareOrderBean", prepareOrderBean);
        startActivity(getActivity(),i);
    }

    /**
     * With isorder set, the address list is opened for a result with request code 1, so a selected
     * address can be returned to the caller.
     */
    public void startAddressActivity(boolean isorder){
        Intent i = new Intent(getActivity(), AddressActivity.class);
        i.putExtra("isorder", isorder);
        startActivityForResult(getActivity(), i, 1);
    }

    /**
     * Plain launch with no isorder extra and no request code, so nothing is returned from this
     * entry point.
     */
    public void startAddressActivity() {
        Intent i = new Intent(getActivity(), AddressActivity.class);
        startActivity(getActivity(), i);
    }

    /**
     * Sends the address to edit plus isOneAddress as a boolean extra.
     */
    public void startEditAddressActivity(AddressBean.AddressListBean adrItemBean,boolean isOneAddress){
        Intent i = new Intent(getActivity(), EditAddressActivity.class);
        i.putExtra("adrItemBean", adrItemBean);
        i.putExtra("isOneAddress", isOneAddress);
        startActivity(getActivity(), i);
    }

    public void startIntegralRuleActivity() {
        Intent i = new Intent(getActivity(), IntegralRuleActivity.class);
        startActivity(getActivity(), i);
    }

    public void startRealNameInfoActivity(){
        Intent i = new Intent(getActivity(), RealNameInfoActivity.class);
        startActivity(getActivity(), i);
    }

    /**
     * The picked area comes back through onActivityResult with request code 1.
     */
    public void startAreaActivity(){
        Intent i = new Intent(getActivity(), AreaActivity.class);
        startActivityForResult(getActivity(), i, 1);
    }

    public void startStoreDetalictivity(){
        Intent i = new Intent(getActivity(), StoreDetailtActivity.class);
        startActivity(getActivity(), i);
    }

    public void startStoreActivity(){
        Intent i = new Intent(getActivity(), StoreActivity.class);
        startActivity(getActivity(), i);
    }

    public void startAllStoreActivity() {
        Intent i = new Intent(getActivity(), AllStoreActivity.class);
        startActivity(getActivity(), i);
    }

    public void startAgreementActivity(){
        Intent i = new Intent(getActivity(), AgreementActivity.class);
        startActivity(getActivity(), i);
    }

    public void startAwardRuleActivity(){
        Intent i = new Intent(getActivity(), AwardRuleActivity.class);
        startActivity(getActivity(), i);
    }

    /**
     * The cast to Serializable only succeeds when the list object implements Serializable;
     * position goes along as an int extra.
     */
    public void startShowBigPictrueActivity(int position,List<String> valueList){
        Intent i = new Intent(getActivity(), ShowBigPictrueActivity.class);
        i.putExtra("position", position);
        i.putExtra("valueList", (Serializable) valueList);
        startActivity(getActivity(), i);
    }

    public void startBuyCarActivity(){
        Intent i = new Intent(getActivity(), BuyCarActivity.class);
        startActivity(getActivity(), i);
    }

    /**
     * putSerializable compiles only because GoodsDetailBean is Serializable. The bundle is merged
     * into the intent's extras, so the dialog can read goodsDetailBean and type either from
     * getExtras() or with getXxxExtra.
     */
    public void startAddBuyCarDialogActivity(GoodsDetailBean goodsDetailBean,int type){
        Intent i = new Intent(getActivity(), AddBuyCarDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetailBean",goodsDetailBean);
        bundle.putInt("type",type);
        i.putExtras(bundle);
        startActivityForResult(getActivity(), i,1);
        // Set after the start call so the dialog slides in with the same animation pair as the
        // login launch.
        getActivity().overridePendingTransition(R.anim.fade_bottom_in, R.anim.fade_anim_no);
    }
    /**
     * Sends goodsId instead of the whole bean, so the dialog finds goodsDetailBean missing and
     * must load the goods itself; request code and animation match the other overload.
     */
    public void startAddBuyCarDialogActivity(String goodsId,int type){
        Intent i = new Intent(getActivity(), AddBuyCarDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goodsId",goodsId);
        bundle.putInt("type",type);
        i.putExtras(bundle);
        startActivityForResult(getActivity(), i,1);
        getActivity().overridePendingTransition(R.anim.fade_bottom_in,R.anim.fade_anim_no);
    }

    /**
     * index is an int extra, so the order list must read it with getIntExtra.
     */
    public void startMyOrderActivity(int index){
        Intent i = new Intent(getActivity(), MyOrderActivity.class);
        i.putExtra("index", index);
        startActivity(getActivity(), i);
    }


    /**
     * This overload sends parentId, parentName and pos, while the other two send catId, so the
     * sort list screen must handle either key set being absent.
     */
    public void startSortListActivity(String parentId,String parentName,int pos){
        Intent i = new Intent(getActivity(), SortListActivity.class);
        i.putExtra("parentId",parentId);
        i.putExtra("parentName",parentName);
        i.putExtra("pos", pos);
        startActivity(getActivity(), i);
    }

    public void startSortListActivity(String catId){
        Intent i = new Intent(getActivity(), SortListActivity.class);
        i.putExtra("catId", catId);
        startActivity(getActivity(), i);
    }

    /**
     * Adds isFromSplash to the catId launch, matching the flag sent by the splash-origin goods
     * detail overload.
     */
    public void startSortListActivity(String catId,boolean isFromSplash){
        Intent i = new Intent(getActivity(), SortListActivity.class);
        i.putExtra("catId", catId);
        i.putExtra("isFromSplash", isFromSplash);
        startActivity(getActivity(), i);
    }

    public void startOrderDetailActivity(String orderId){
        Intent i = new Intent(getActivity(), OrderDetailActivity.class);
        i.putExtra("orderId", orderId);
        startActivity(getActivity(), i);
    }

    /**
     * Both tracking values are sent as separate strings, transportCode and transportNo.
     */
    public void startLogisticsActivity(String transportCode,String transportNo){
        Intent i = new Intent(getActivity(), LogisticsActivity.class);
        i.putExtra("transportCode", transportCode);
        i.putExtra("transportNo", transportNo);
        startActivity(getActivity(), i);
    }

    public void startAfterSaleActivity(String orderId){
        Intent i = new Intent(getActivity(), AfterSaleActivity.class);
        i.putExtra("orderId", orderId);
        startActivity(getActivity(), i);
    }

    /**
     * The after-sale choice screen receives the order under orderId, the same key used by the
     * other order screens.
     */
    public void startSelectAfterSaleActivity(String orderId){
        Intent i = new Intent(getActivity(), SelectAfterSaleActivity.class);
        i.putExtra("orderId", orderId);
        startActivity(getActivity(), i);
    }
    public void startAddBankCardActivity(){
        Intent i = new Intent(getActivity(), AddBankCardActivity.class);
        startActivity(getActivity(),i);
    }

    public void startCouponActivity(){
        Intent i = new Intent(getActivity(), CouponActivity.class);
        startActivity(getActivity(),i);
    }

    public void startBankCardManageActivity(){
        Intent i = new Intent(getActivity(), BankCardManageActivity.class);
        startActivity(getActivity(),i);
    }

    public void startCustomServiceActivity(){
        Intent i = new Intent(getActivity(), CustomServiceActivity.class);
        startActivity(getActivity(),i);
    }

    /**
     * The caller supplies the request code, so the bank it selects is returned with that code.
     */
    public void startSelectBankActivityForResult(int code){
        Intent i = new Intent(getActivity(), SelectBankActivity.class);
        startActivityForResult(getActivity(),i,code);
    }

    public void startPayPasswordActivity(){
        Intent i = new Intent(getActivity(), PayPasswordActivity.class);
        startActivity(getActivity(),i);
    }

    public void startOutMoneyRecordActivity(){
        Intent i = new Intent(getActivity(), OutMoneyRecordActivity.class);
        startActivity(getActivity(),i);
    }

    /**
     * balance is sent as a double extra; reading it with getIntExtra or getStringExtra returns the
     * default instead.
     */
    public void startOutRewardActivity(double balance){
        Intent i = new Intent(getActivity(), OutRewardActivity.class);
        i.putExtra("balance", balance);
        startActivity(getActivity(),i);
    }

    public void startQRCodeActivity(){
        Intent i = new Intent(getActivity(), QRCodeActivity.class);
        startActivity(getActivity(),i);
    }

    /**
     * scale and starSum travel as int extras next to goodsId, so the review list must read them
     * with getIntExtra.
     */
    public void startReviewListActivity(String goodsId,int scale,int starSum){
        Intent i = new Intent(getActivity(), ReviewListActivity.class);
        i.putExtra("goodsId", goodsId);
        i.putExtra("scale", scale);
        i.putExtra("starSum", starSum);
        startActivity(getActivity(),i);
    }

    public void startReviewActivity(String orderId){
        Intent i = new Intent(getActivity(), ReviewActivity.class);
        i.putExtra("orderId", orderId);
        startActivity(getActivity(),i);
    }

    public void startShareGoodsActivity(GoodsDetailBean goodsDetailBean){
        Intent i = new Intent(getActivity(), ShareGoodsActivity.class);
        // Passed with putExtra as the same Serializable type used for the add-to-cart dialog.
        i.putExtra("goodsDetailBean", goodsDetailBean);
        startActivity(getActivity(),i);
    }

    /**
     * The splash data object is handed over under splashBean for the splash screen to read.
     */
    public void startSplashActivity(SplashBean splashBean){
        Intent i = new Intent(getActivity(), SplashActivity.class);
        i.putExtra("splashBean", splashBean);
        startActivity(getActivity(),i);
    }

}
