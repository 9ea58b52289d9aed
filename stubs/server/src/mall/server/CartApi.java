// Part of the mall server replacement: the cart, prepared orders (checking out), submitting them, and paying orders.
package mall.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static mall.server.Store.m;

public class CartApi {
    @SuppressWarnings("unchecked")
    static void register(MallServer s) {
        // Cart entries are {id, goodsId, skuId, num}; the list shows them priced from the seed (BuyCarBean).
        s.on("shop/cart/add", req -> {
            List<Map<String, Object>> cart = s.store.list(req.user(), "cart");
            String goodsId = req.need("goodsId", "商品不存在"), skuId = req.need("skuId", "请选择规格");
            Map<String, Object> e = null;
            for (Map<String, Object> c : cart) {
                if (goodsId.equals(c.get("goodsId")) && skuId.equals(c.get("skuId"))) {
                    e = c;
                }
            }
            int num = req.i("num", 0);
            check(s, goodsId, skuId, num, num + (e == null ? 0 : num(e, "num")));
            if (e == null) {
                cart.add(0, m("id", String.valueOf(s.store.id()), "goodsId", goodsId, "skuId", skuId, "num", num));
            } else {
                e.put("num", num + num(e, "num"));
            }
            return null;
        });
        s.on("shop/cart/query", req -> {
            List<Object> carts = new ArrayList<>();
            for (Map<String, Object> c : s.store.list(req.user(), "cart")) {
                Map<String, Object> l = s.store.line(c.get("goodsId"), c.get("skuId"), num(c, "num"));
                carts.add(m("id", c.get("id"), "goodsId", l.get("goodsId"), "goodsName", l.get("goodsName"), "goodsImg", l.get("goodsImg"),
                        "jingle", l.get("jingle"), "skuKeyValue", l.get("skuKeyValue"), "price", l.get("goodsPrice"), "num", c.get("num")));
            }
            return m("carts", carts);
        });
        s.on("shop/cart/updatenum", req -> {
            Map<String, Object> c = cartEntry(s, req.user(), req.s("cartId"));
            int num = req.i("num", 0);
            check(s, c.get("goodsId"), c.get("skuId"), num, num);
            c.put("num", num);
            return null;
        });
        s.on("shop/cart/delete", req -> {
            List<String> ids = Arrays.asList(req.need("cartIds", "请选择商品").split(","));
            s.store.list(req.user(), "cart").removeIf(c -> ids.contains(String.valueOf(c.get("id"))));
            return null;
        });

        // A prepared order keeps its lines {goodsId, skuId, num, cartId}, address and coupon until submitted.
        s.on("prepare/direct", req -> {
            String goodsId = req.need("goodsId", "商品不存在"), skuId = req.need("skuId", "请选择规格");
            int num = req.i("num", 0);
            check(s, goodsId, skuId, num, num);
            return prepare(s, req.user(), List.of(m("goodsId", goodsId, "skuId", skuId, "num", num)));
        });
        s.on("prepare/add", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> lines = new ArrayList<>();
            for (String id : req.need("cartIdList", "请选择商品").split(",")) {
                Map<String, Object> c = cartEntry(s, user, id);
                check(s, c.get("goodsId"), c.get("skuId"), num(c, "num"), num(c, "num"));
                lines.add(m("goodsId", c.get("goodsId"), "skuId", c.get("skuId"), "num", c.get("num"), "cartId", c.get("id")));
            }
            return prepare(s, user, lines);
        });
        // Changes the address, the coupon (none when not sent) and the invoice of a prepared order.
        s.on("prepare/update", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> p = prepared(req, user);
            if (!req.s("addressId").isEmpty()) {
                if (s.store.find(s.store.list(user, "addresses"), "addressId", req.s("addressId")) == null) {
                    throw new MallServer.ApiError(1, "收货地址不存在");
                }
                p.put("addressId", req.s("addressId"));
            }
            p.put("couponId", req.p.get("couponId"));
            if (p.get("couponId") != null && s.store.find(coupons(s, user, p), "couponId", p.get("couponId")) == null) {
                throw new MallServer.ApiError(1, "该优惠券不可用");
            }
            invoice(req, p);
            return bean(s, user, p);
        });
        // Makes the order (freight and coupon taken off), uses up the coupon and takes the lines out of the cart (PayBean).
        s.on("prepare/submit", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> p = prepared(req, user);
            Map<String, Object> b = bean(s, user, p);
            Map<String, Object> address = s.store.find(s.store.list(user, "addresses"), "addressId", p.get("addressId"));
            if (address == null) {
                throw new MallServer.ApiError(1, "请选择收货地址");
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> l : lines(p)) {
                lines.add(s.store.line(l.get("goodsId"), l.get("skuId"), num(l, "num")));
            }
            Map<String, Object> coupon = (Map<String, Object>) b.get("currentCoupon");
            Map<String, Object> o = s.store.newOrder(user, lines, address, (Double) b.get("freight"),
                    coupon == null ? 0 : d(coupon, "couponDenomination"));
            invoice(req, p);
            for (String k : new String[]{"titleType", "invoiceTitle", "invoiceNo"}) {
                o.put(k, p.get(k));
            }
            o.put("remark", req.p.get("remark"));
            if (coupon != null) {
                coupon.put("status", "USED");
                o.put("couponId", coupon.get("couponId"));
            }
            s.store.list(user, "cart").removeIf(c -> lines(p).stream().anyMatch(l -> c.get("id").equals(l.get("cartId"))));
            prepares(user).remove(p.get("prepareId"));
            return m("payId", o.get("orderId"), "payTotal", o.get("payTotal"), "body", o.get("orderTitle"), "goodsType", o.get("goodsType"));
        });

        // The money account (AccountBean.rest) and the points (RewardBean).
        s.on("user/account/query", req -> {
            Map<String, Object> u = req.user();
            return m("rest", d(u, "balance"), "awardBalance", d(u, "awardBalance"), "awardAmount", d(u, "awardAmount"));
        });
        // Pays an order from the money account with the pay password, as the other balance payments take it.
        s.on("order/balance/pay", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> o = waitPay(s, req, "payId");
            double total = d(o, "payTotal");
            if (u.get("payPassword") == null) {
                throw new MallServer.ApiError(1, "请先设置支付密码");
            }
            if (!req.s("paypassword").equals(u.get("payPassword"))) {
                throw new MallServer.ApiError(1, "支付密码错误");
            }
            if (d(u, "balance") < total) {
                throw new MallServer.ApiError(1, "余额不足");
            }
            u.put("balance", Math.round((d(u, "balance") - total) * 100) / 100.0);
            s.store.list(u, "trades").add(0, m("cmd", "pay", "amount", total, "createtime", Store.now()));
            return paid(o);
        });
        s.on("order/score/pay", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> o = waitPay(s, req, "payId");
            double total = d(o, "payTotal");
            if (!"SCORE".equals(o.get("goodsType"))) {
                throw new MallServer.ApiError(1, "该订单不能用积分支付");
            }
            if (d(u, "awardBalance") < total) {
                throw new MallServer.ApiError(1, "积分不足");
            }
            u.put("awardBalance", d(u, "awardBalance") - total);
            s.store.list(u, "awards").add(0, m("awardType", "BUY_SCORE_GOODS", "createTime", Store.now(), "loginName", u.get("loginName"),
                    "nickName", u.get("nickName"), "payTotal", total, "awardAmount", -total));
            return paid(o);
        });
        // The payment services' order data; they cannot be reached here, so the app's hand-off to them ends unpaid.
        s.on("ali/pay/app", req -> {
            Map<String, Object> o = waitPay(s, req, "outTradeNo");
            // The order string has no sign or sign_type field and is not signed with any key,
            // unlike the Alipay app payment order string, which carries the merchant's signature
            // over its fields.
            return m("orderString", "out_trade_no=\"" + o.get("orderId") + "\"&subject=\"" + o.get("orderTitle")
                    + "\"&body=\"" + req.s("body") + "\"&total_fee=\"" + o.get("payTotal") + "\"");
        });
        s.on("wechat/pay/app", req -> {
            Map<String, Object> o = waitPay(s, req, "outTradeNo");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // The prepay id is made up here from the order id and a fresh store id, and the sign
            // is the upper-case hex of a Java hashCode of the order id and nonce. Real WeChat Pay
            // issues the prepay id from its own order call, and its sign is a digest of these
            // request fields made with the merchant's API key.
            return m("appid", "wx_app_id", "partnerid", "1900000109", "prepayid", "wx" + o.get("orderId") + s.store.id(),
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", Integer.toHexString((o.get("orderId") + nonce).hashCode()).toUpperCase());
        });
        // The app reports a payment it saw succeed; no payment service confirms one here, so an order still waiting stays so.
        s.on("order/updateorder", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> o = s.store.find(s.store.list(u, "orders"), "orderId", req.s("orderId"));
            // A store payment (PaySuccedActivity) names the store paid: its payment is in the user's trades.
            if (o == null && s.store.find(s.store.list(u, "trades"), "targetusername", req.s("orderId")) != null) {
                return null;
            }
            if (o == null) {
                throw new MallServer.ApiError(1, "订单不存在");
            }
            if ("true".equals(req.s("payStatus")) && "WAIT_PAY".equals(o.get("orderStatus"))) {
                throw new MallServer.ApiError(1, "订单尚未支付");
            }
            return null;
        });
    }

    static int num(Map<String, Object> m, String key) {
        return ((Number) m.getOrDefault(key, 0)).intValue();
    }

    static double d(Map<String, Object> m, String key) {
        return ((Number) m.getOrDefault(key, 0)).doubleValue();
    }

    /** A count must be at least 1, and the whole count within the SKU's stock. */
    private static void check(MallServer s, Object goodsId, Object skuId, int num, int whole) throws MallServer.ApiError {
        Map<String, Object> g = s.store.goods(goodsId);
        Map<String, Object> sku = g == null ? null : s.store.find(s.store.list(g, "sku"), "skuId", skuId);
        if (sku == null) {
            throw new MallServer.ApiError(1, "商品不存在");
        }
        if (num < 1) {
            throw new MallServer.ApiError(1, "数量不正确");
        }
        if (whole > num(sku, "storageNum")) {
            throw new MallServer.ApiError(1, "库存不足");
        }
    }

    private static Map<String, Object> cartEntry(MallServer s, Map<String, Object> user, String id) throws MallServer.ApiError {
        Map<String, Object> c = s.store.find(s.store.list(user, "cart"), "id", id);
        if (c == null) {
            throw new MallServer.ApiError(1, "购物车中没有该商品");
        }
        return c;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> prepares(Map<String, Object> user) {
        return (Map<String, Map<String, Object>>) user.computeIfAbsent("prepares", k -> new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> p) {
        return (List<Map<String, Object>>) p.get("lines");
    }

    /** A new prepared order with the default address and no coupon. */
    private static Map<String, Object> prepare(MallServer s, Map<String, Object> user, List<Map<String, Object>> lines) throws MallServer.ApiError {
        Map<String, Object> address = s.store.find(s.store.list(user, "addresses"), "isdefault", 1);
        if (address == null && !s.store.list(user, "addresses").isEmpty()) {
            address = s.store.list(user, "addresses").get(0);
        }
        Map<String, Object> p = m("prepareId", String.valueOf(s.store.id()), "lines", lines, "addressId", address == null ? null : address.get("addressId"));
        prepares(user).put((String) p.get("prepareId"), p);
        return bean(s, user, p);
    }

    private static Map<String, Object> prepared(MallServer.Req req, Map<String, Object> user) throws MallServer.ApiError {
        Map<String, Object> p = prepares(user).get(req.s("prepareId"));
        if (p == null) {
            throw new MallServer.ApiError(1, "订单已失效，请重新下单");
        }
        return p;
    }

    private static void invoice(MallServer.Req req, Map<String, Object> p) {
        if (!req.s("titleType").isEmpty()) {
            p.put("titleType", req.s("titleType"));
            p.put("invoiceTitle", req.p.get("invoiceTitle"));
            p.put("invoiceNo", req.p.get("invoiceNo"));
        }
    }

    /** The user's unused, unexpired coupons whose threshold the lines in their range reach; none for points goods. */
    private static List<Map<String, Object>> coupons(MallServer s, Map<String, Object> user, Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.store.list(user, "coupons")) {
            Object end = c.get("validityTime"), cat = c.get("catId");
            double sum = 0;
            for (Map<String, Object> l : lines(p)) {
                Map<String, Object> g = s.store.goods(l.get("goodsId")), top = s.store.topCat(g.get("catId"));
                if (!"SCORE".equals(g.get("goodsType")) && (cat == null || cat.equals(g.get("catId")) || top != null && cat.equals(top.get("catId")))) {
                    sum += d(s.store.find(s.store.list(g, "sku"), "skuId", l.get("skuId")), "marketPrice") * num(l, "num");
                }
            }
            if ("UNUSED".equals(c.get("status")) && (end == null || end.toString().compareTo(Store.now()) >= 0)
                    && sum > 0 && sum >= d(c, "fullDenomination")) {
                out.add(c);
            }
        }
        return out;
    }

    /** The prepared order as PrepareOrderBean: freight 10 under 99 (none for points goods), the coupon taken off. */
    private static Map<String, Object> bean(MallServer s, Map<String, Object> user, Map<String, Object> p) throws MallServer.ApiError {
        double goods = 0;
        int sum = 0;
        List<Object> cart = new ArrayList<>();
        String type = null;
        for (Map<String, Object> pl : lines(p)) {
            Map<String, Object> l = s.store.line(pl.get("goodsId"), pl.get("skuId"), num(pl, "num"));
            goods += d(l, "goodsPrice") * num(pl, "num");
            sum += num(pl, "num");
            type = (String) l.get("goodsType");
            cart.add(m("goodsName", l.get("goodsName"), "goodsImg", l.get("goodsImg"), "jingle", l.get("jingle"),
                    "price", l.get("goodsPrice"), "labelPrice", l.get("labelPrice"), "num", pl.get("num")));
        }
        List<Map<String, Object>> coupons = coupons(s, user, p);
        Map<String, Object> coupon = s.store.find(coupons, "couponId", p.get("couponId"));
        double freight = "SCORE".equals(type) || goods >= 99 ? 0.0 : 10.0;
        double total = Math.max(0, Math.round((goods + freight - (coupon == null ? 0 : d(coupon, "couponDenomination"))) * 100) / 100.0);
        return m("prepareId", p.get("prepareId"), "goodsType", type, "totalPrice", total, "freight", freight, "goodsSum", sum,
                "address", s.store.find(s.store.list(user, "addresses"), "addressId", p.get("addressId")),
                "currentCoupon", coupon, "couponList", coupons, "shopCartList", cart);
    }

    private static Map<String, Object> waitPay(MallServer s, MallServer.Req req, String key) throws MallServer.ApiError {
        Map<String, Object> o = s.store.find(s.store.list(req.user(), "orders"), "orderId", req.s(key));
        if (o == null) {
            throw new MallServer.ApiError(1, "订单不存在");
        }
        if (!"WAIT_PAY".equals(o.get("orderStatus"))) {
            throw new MallServer.ApiError(1, "订单不是待付款状态");
        }
        return o;
    }

    private static Object paid(Map<String, Object> o) {
        o.put("orderStatus", "WAIT_SENDGOODS");
        o.put("payTime", Store.now());
        return null;
    }
}
