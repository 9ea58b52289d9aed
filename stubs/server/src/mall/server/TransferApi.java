// Part of the mall server replacement: the pay password, transfers between users, the money account and its
// records, and paying a scanned store. Pay passwords are kept as the app sends them (the six digits typed on its
// number keyboard); a payment or transfer takes a serial number (payment/gettransid), used once.
package mall.server;

import java.util.Map;

import mall.server.MallServer.ApiError;
import mall.server.MallServer.Req;

import static mall.server.Store.m;

public class TransferApi {
    static void register(MallServer s) {
        // Sets the pay password with the SMS code sent to the userId, the number the app asks it for
        // (setpaypassword/resetpaypassword), or, without a code, with the old pay password.
        s.on("auth/resetpaypassword", req -> {
            Map<String, Object> u = req.user();
            String password = req.s("paypassword");
            if (!password.matches("\\d{6}")) {
                throw new ApiError(1, "请输入6位数字支付密码");
            }
            if (!req.s("smscode").isEmpty()) {
                s.store.checkSms(String.valueOf(u.get("userId")), req.s("smscode"));
            } else if (!req.s("oldpaypassword").equals(u.get("payPassword"))) {
                throw new ApiError(1, "原支付密码错误");
            }
            u.put("payPassword", password);
            return null;
        });
        s.on("payment/gettransid", req -> {
            String transid = "T" + s.store.id();
            req.user().put("transid", transid);
            return m("transid", transid);
        });
        // From the balance to another user named by login name or mobile; a record for each (TradingRecordBean).
        s.on("payment/transfer", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> to = null;
            for (Map<String, Object> t : s.store.users) {
                if (req.s("targetusername").equals(t.get("loginName")) || req.s("targetusername").equals(t.get("mobile"))) {
                    to = t;
                }
            }
            if (to == null) {
                throw new ApiError(1, "收款账户不存在");
            }
            if (to == u) {
                throw new ApiError(1, "不能转账给自己");
            }
            double amount = pay(req, u);
            to.put("balance", Math.round((balance(to) + amount) * 100) / 100.0);
            s.store.list(u, "trades").add(0, m("cmd", "transfer", "amount", amount, "targetusername", to.get("loginName"),
                    "targetnickname", to.get("nickName"), "createtime", Store.now()));
            s.store.list(to, "trades").add(0, m("cmd", "transferin", "amount", amount, "targetusername", u.get("loginName"),
                    "targetnickname", u.get("nickName"), "createtime", Store.now()));
            return null;
        });
        // The money account's records, newest first (a list of TradingRecordBean).
        s.on("account/querytrans", req -> req.page(s.store.list(req.user(), "trades")));
        s.on("auth/getaccountsummary", req -> m("rest", balance(req.user())));
        // A store's own collection code is this address with its shopid (data.json "stores" shopurl): StoreInfoBean.
        s.on("shop/info", req -> {
            Map<String, Object> shop = shop(s, req);
            return m("shopid", shop.get("shopid"), "shopname", shop.get("shopname"), "contact", shop.get("contact"));
        });
        // Pays a scanned store from the balance.
        s.on("payment/pay", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> shop = shop(s, req);
            double amount = pay(req, u);
            s.store.list(u, "trades").add(0, m("cmd", "pay", "amount", amount, "targetusername", shop.get("shopid"),
                    "targetnickname", shop.get("shopname"), "createtime", Store.now(), "transid", req.s("transid")));
            return m("amount", req.s("amount"), "subject", shop.get("shopname"), "orderno", req.s("transid"));
        });
    }

    static double balance(Map<String, Object> u) {
        Object v = u.get("balance");
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    private static Map<String, Object> shop(MallServer s, Req req) throws ApiError {
        Map<String, Object> shop = s.store.find(s.store.list("stores"), "shopid", req.s("shopid"));
        if (shop == null) {
            throw new ApiError(1, "无效的收款码");
        }
        return shop;
    }

    /** Checks the amount, the serial number (used up) and the pay password, and takes the amount from the balance. */
    private static double pay(Req req, Map<String, Object> u) throws ApiError {
        double amount = req.d("amount");
        if (amount <= 0) {
            throw new ApiError(1, "请输入正确的金额");
        }
        if (req.s("transid").isEmpty() || !req.s("transid").equals(u.remove("transid"))) {
            throw new ApiError(1, "交易流水号无效");
        }
        if (u.get("payPassword") == null) {
            throw new ApiError(1, "请先设置支付密码");
        }
        if (!req.s("paypassword").equals(u.get("payPassword"))) {
            throw new ApiError(1, "支付密码错误");
        }
        if (amount > balance(u)) {
            throw new ApiError(1, "余额不足");
        }
        u.put("balance", Math.round((balance(u) - amount) * 100) / 100.0);
        return amount;
    }
}
