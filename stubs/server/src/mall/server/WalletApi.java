// Part of the mall server replacement: award records and members (points), bank cards, withdrawals, real-name check.
package mall.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static mall.server.Store.m;

public class WalletApi {
    static void register(MallServer s) {
        // Award records (AwardRecordBean), newest first.
        s.on("award/record/userquery", req -> m("awardList", req.page(s.store.list(req.user(), "awards"))));
        // The members this user brought in: users registered with this user as referrer (MemberBean).
        s.on("member/list", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : s.store.users) {
                if (userId.equals(String.valueOf(u.get("recommontId")))) {
                    out.add(m("loginName", u.get("loginName"), "nickName", u.get("nickName"), "userIcon", u.get("userIcon"),
                            "createTime", u.get("createTime")));
                }
            }
            return m("memberList", req.page(out));
        });
        s.on("bank/card/list", req -> s.store.list(req.user(), "cards"));
        s.on("bank/card/getdefault", req -> s.store.find(s.store.list(req.user(), "cards"), "isDefault", true));
        s.on("bank/card/add", req -> addCard(s, req.user(), req.need("cardId", "请填写银行卡号"), req.need("bankName", "请填写开户银行"),
                req.need("realName", "请填写持卡人姓名"), req.need("subBranch", "请填写开户支行")));
        s.on("bank/card/setdefault", req -> {
            List<Map<String, Object>> cards = s.store.list(req.user(), "cards");
            Map<String, Object> card = card(s, cards, req.s("id"));
            for (Map<String, Object> c : cards) {
                c.put("isDefault", c == card);
            }
            return null;
        });
        // Deleting the default card makes the first one left the default.
        s.on("bank/card/delete", req -> {
            List<Map<String, Object>> cards = s.store.list(req.user(), "cards");
            cards.remove(card(s, cards, req.s("id")));
            if (!cards.isEmpty() && s.store.find(cards, "isDefault", true) == null) {
                cards.get(0).put("isDefault", true);
            }
            return null;
        });
        // The bank and card type of a card number, from its first six digits (data.json "banks").
        s.on("card/checkcard", req -> {
            String no = req.need("cardid", "请填写银行卡号");
            for (Map<String, Object> b : s.store.list("banks")) {
                if (no.startsWith(String.valueOf(b.get("bin")))) {
                    return m("bankname", b.get("bankname"), "cardtype", b.get("cardtype"));
                }
            }
            throw new MallServer.ApiError(1, "暂不支持该银行卡");
        });
        // A withdrawal of points to one of the user's cards: within the points balance, which goes down; the record waits.
        s.on("withdraw/record/add", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> card = card(s, s.store.list(u, "cards"), req.s("cardId"));
            double amount = req.d("amount");
            double balance = num(u.get("awardBalance"));
            if (amount <= 0) {
                throw new MallServer.ApiError(1, "请输入正确的提现金额");
            }
            if (amount > balance) {
                throw new MallServer.ApiError(1, "提现金额不能大于余额");
            }
            u.put("awardBalance", Math.round((balance - amount) * 100) / 100.0);
            s.store.list(u, "withdraws").add(0, m("id", String.valueOf(s.store.id()), "amount", amount, "bankName", card.get("bankName"),
                    "cardId", card.get("cardId"), "status", "WAIT", "createTime", Store.now()));
            return null;
        });
        s.on("withdraw/record/listbyuser", req -> m("recordList", req.page(s.store.list(req.user(), "withdraws"))));
        // Real-name check by name, id number and a bank card, with the SMS code sent to the card's mobile; the card is bound.
        s.on("auth/realname", req -> {
            Map<String, Object> u = req.user();
            String name = req.need("realname", "请填写真实姓名");
            String idcard = req.need("idcard", "请填写身份证号").toUpperCase();
            String cardId = req.need("cardid", "请填写银行卡号");
            if (!idcard.matches("\\d{17}[\\dX]")) {
                throw new MallServer.ApiError(1, "身份证号码不正确");
            }
            s.store.checkSms(req.need("mobile", "请填写手机号"), req.s("smsCode"));
            u.put("realname", name);
            u.put("idcard", idcard);
            if (s.store.find(s.store.list(u, "cards"), "cardId", cardId) == null) {
                addCard(s, u, cardId, req.s("bankname"), name, "");
            }
            return null;
        });
        // The checked identity (UserInfoBean); the id number shows only its first and last four.
        s.on("user/getuserinfo", req -> {
            Map<String, Object> u = req.user();
            String idcard = (String) u.get("idcard");
            return m("user", m("realname", u.get("realname"), "idcardtype", idcard == null ? null : "身份证",
                    "idcard", idcard == null ? null : idcard.substring(0, 4) + "**********" + idcard.substring(14)));
        });
    }

    /** Binds a card (BankCardBean fields); the first card is the default. */
    static Object addCard(MallServer s, Map<String, Object> u, String cardId, String bankName, String realName, String subBranch)
            throws MallServer.ApiError {
        List<Map<String, Object>> cards = s.store.list(u, "cards");
        if (!cardId.matches("\\d{16,19}")) {
            throw new MallServer.ApiError(1, "银行卡号不正确");
        }
        if (s.store.find(cards, "cardId", cardId) != null) {
            throw new MallServer.ApiError(1, "该银行卡已绑定");
        }
        cards.add(m("id", String.valueOf(s.store.id()), "cardId", cardId, "bankName", bankName, "subBranch", subBranch,
                "isDefault", cards.isEmpty(), "realName", realName));
        return null;
    }

    private static Map<String, Object> card(MallServer s, List<Map<String, Object>> cards, String id) throws MallServer.ApiError {
        Map<String, Object> card = s.store.find(cards, "id", id);
        if (card == null) {
            throw new MallServer.ApiError(1, "请选择银行卡");
        }
        return card;
    }

    private static double num(Object v) {
        return v == null ? 0 : ((Number) v).doubleValue();
    }
}
