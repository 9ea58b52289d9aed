// Part of the mall server replacement: my orders and their actions, logistics, after-sale (refunds), uploads, reviews.
package mall.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static mall.server.Store.m;
import static mall.server.Store.now;

public class OrderApi {
    /** The order states from which after-sale can be asked for. */
    private static final List<String> REFUNDABLE = Arrays.asList("WAIT_SENDGOODS", "WAIT_RECVGOODS", "WAIT_REVIEW", "END_GOODS");

    @SuppressWarnings("unchecked")
    static void register(MallServer s) {
        // orderStatus: one state, or "" / absent for all orders.
        s.on("order/queryorder", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : s.store.list(req.user(), "orders")) {
                if (req.s("orderStatus").isEmpty() || req.s("orderStatus").equals(o.get("orderStatus"))) {
                    out.add(o);
                }
            }
            return m("orderList", req.page(out));
        });
        s.on("order/queryorderdetail", req -> order(s, req));
        // Only an unpaid order can be cancelled; its stock and its coupon go back.
        s.on("order/cancel", req -> {
            Map<String, Object> o = state(order(s, req), "WAIT_PAY", "订单不能取消");
            Map<String, Object> coupon = s.store.find(s.store.list(req.user(), "coupons"), "couponId", o.get("couponId"));
            if (coupon != null) {
                coupon.put("status", "UNUSED");
            }
            for (Map<String, Object> l : lines(o)) {
                Map<String, Object> sku = s.store.find(s.store.list(s.store.goods(l.get("goodsId")), "sku"), "skuId", l.get("skuId"));
                sku.put("storageNum", ((Number) sku.get("storageNum")).longValue() + ((Number) l.get("goodsNum")).longValue());
            }
            o.put("orderStatus", "CANCEL_PAY");
            return null;
        });
        // Cancelled, finished or refunded orders can be deleted.
        s.on("order/delete", req -> {
            Map<String, Object> o = order(s, req);
            if (!"CANCEL_PAY".equals(o.get("orderStatus")) && !"FINISH".equals(o.get("orderStatus")) && !"SUCCEED_REFUND".equals(lines(o).get(0).get("refundStatus"))) {
                throw new MallServer.ApiError(1, "订单不能删除");
            }
            s.store.list(req.user(), "orders").remove(o);
            return null;
        });
        s.on("order/recvgoods", req -> {
            Map<String, Object> o = state(order(s, req), "WAIT_RECVGOODS", "订单不能确认收货");
            o.put("orderStatus", "WAIT_REVIEW");
            o.put("recvGoodsTime", now());
            return null;
        });
        // The order's goods go back into the cart at today's prices, adding to an entry of the same SKU.
        s.on("order/buyagain", req -> {
            Map<String, Object> o = order(s, req);
            List<Map<String, Object>> cart = s.store.list(req.user(), "cart");
            for (Map<String, Object> l : lines(o)) {
                int num = ((Number) l.get("goodsNum")).intValue();
                Map<String, Object> sku = s.store.find(s.store.list(s.store.goods(l.get("goodsId")), "sku"), "skuId", l.get("skuId"));
                Map<String, Object> c = s.store.find(cart, "skuId", l.get("skuId"));
                int has = c == null ? 0 : ((Number) c.get("num")).intValue();
                if (sku == null || ((Number) sku.get("storageNum")).longValue() < has + num) {
                    throw new MallServer.ApiError(1, l.get("goodsName") + "库存不足");
                }
                if (c != null) {
                    c.put("num", has + num);
                    continue;
                }
                Map<String, Object> n = s.store.line(l.get("goodsId"), l.get("skuId"), num);
                cart.add(0, m("id", n.get("id"), "goodsId", n.get("goodsId"), "skuId", n.get("skuId"), "goodsName", n.get("goodsName"),
                        "goodsImg", n.get("goodsImg"), "jingle", n.get("jingle"), "skuKeyValue", n.get("skuKeyValue"),
                        "price", n.get("goodsPrice"), "num", num));
            }
            return null;
        });
        // PayBean of an unpaid order: its payId is the order's id.
        s.on("order/paybyorder", req -> {
            Map<String, Object> o = state(order(s, req), "WAIT_PAY", "订单状态已变化，不能支付");
            return m("payId", o.get("orderId"), "payTotal", o.get("payTotal"), "body", o.get("orderTitle"), "goodsType", o.get("goodsType"));
        });
        // The trace of the shipped order with courier com and number nu, newest first.
        s.on("transport/info", req -> {
            String com = req.need("com", "物流公司不能为空"), nu = req.need("nu", "快递单号不能为空");
            for (Map<String, Object> u : s.store.users) {
                for (Map<String, Object> o : s.store.list(u, "orders")) {
                    if (com.equals(o.get("transportCode")) && nu.equals(o.get("transportNo")) && o.get("shipTime") != null) {
                        List<Object> trace = new ArrayList<>();
                        if (o.get("recvGoodsTime") != null) {
                            trace.add(m("acceptTime", o.get("recvGoodsTime"), "acceptStation", "已签收，签收人：" + o.get("contactName")));
                        }
                        trace.add(m("acceptTime", o.get("shipTime"), "acceptStation", "快件已发往" + o.get("provinceName") + o.get("cityName") + o.get("countryName")));
                        trace.add(m("acceptTime", o.get("shipTime"), "acceptStation", o.get("transportName") + "已揽收，运单号：" + nu));
                        return trace;
                    }
                }
            }
            throw new MallServer.ApiError(1, "暂无物流信息");
        });
        s.on("transport/cominfo", req -> s.store.list("couriers"));
        // Images as file1..fileN; each gets an image address of this server.
        s.on("multiupload", req -> {
            List<String> urls = new ArrayList<>();
            for (byte[] f : req.files.values()) {
                if (f.length == 0) {
                    throw new MallServer.ApiError(1, "图片上传失败");
                }
                urls.add(s.img("upload" + s.store.id()));
            }
            if (urls.isEmpty()) {
                throw new MallServer.ApiError(1, "请选择图片");
            }
            return m("urllist", urls);
        });
        // A refund of the whole order: the refund entry goes on each line, the seller's return address with it.
        s.on("order/refund/apply", req -> {
            Map<String, Object> o = order(s, req);
            if (!REFUNDABLE.contains(o.get("orderStatus")) || Boolean.TRUE.equals(o.get("refundStatus"))) {
                throw new MallServer.ApiError(1, Boolean.TRUE.equals(o.get("refundStatus")) ? "该订单已申请售后" : "订单不能申请售后");
            }
            Map<String, Object> r = m("refundId", String.valueOf(s.store.id()));
            r.putAll((Map<String, Object>) s.store.seed.getOrDefault("returnAddress", m()));
            fill(req, o, r);
            for (Map<String, Object> l : lines(o)) {
                s.store.list(l, "refundOrderList").add(0, r);
            }
            return null;
        });
        // Only a refused refund can be asked for again.
        s.on("order/refund/reapply", req -> {
            Object[] or = refund(s, req, "FAIL_REFUND", "退款处理中，不能重新申请");
            fill(req, (Map<String, Object>) or[0], (Map<String, Object>) or[1]);
            return null;
        });
        // Cancels a refund not yet agreed to (or refused): the order is as before it.
        s.on("order/refund/delete", req -> {
            Object[] or = refund(s, req, "APPLY_REFUND,FAIL_REFUND", "退款处理中，不能撤销");
            Map<String, Object> o = (Map<String, Object>) or[0];
            for (Map<String, Object> l : lines(o)) {
                s.store.list(l, "refundOrderList").remove(or[1]);
                l.put("refundStatus", "");
            }
            o.put("refundStatus", false);
            o.put("applyRefundTime", null);
            return null;
        });
        // The courier and number of goods sent back after the seller agreed to a return.
        s.on("order/refund/salesreturn", req -> {
            Object[] or = refund(s, req, "WAIT_GOODS_BACK", "当前不能填写退货物流");
            Map<String, Object> r = (Map<String, Object>) or[1];
            Map<String, Object> courier = s.store.find(s.store.list("couriers"), "transportId", req.need("transCode", "请选择快递公司"));
            if (courier == null) {
                throw new MallServer.ApiError(1, "请选择快递公司");
            }
            r.putAll(m("transCode", courier.get("transportId"), "transName", courier.get("transportName"),
                    "transNo", req.need("transNo", "请填写快递单号"), "updateTime", now()));
            status((Map<String, Object>) or[0], "WAIT_RECVGOODS");
            return null;
        });
        s.on("refund/order/query", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : s.store.list(req.user(), "orders")) {
                if (Boolean.TRUE.equals(o.get("refundStatus"))) {
                    out.add(o);
                }
            }
            return m("orderList", req.page(out));
        });
        // ReviewBean as JSON: one review per order line; the order is then reviewed (END_GOODS).
        s.on("comment/add", req -> {
            Map<String, Object> o = state(order(s, req), "WAIT_REVIEW", "订单不能评价");
            List<Map<String, Object>> cs = MallServer.GSON.fromJson(req.s("customCommentList"), new TypeToken<List<Map<String, Object>>>() {}.getType());
            if (cs == null || cs.isEmpty()) {
                throw new MallServer.ApiError(1, "请评价商品");
            }
            List<Map<String, Object>> add = new ArrayList<>();
            Map<String, Object> u = req.user();
            for (Map<String, Object> c : cs) {
                Map<String, Object> l = s.store.find(lines(o), "id", c.get("orderDetailId"));
                String text = c.get("commentContent") == null ? "" : (String) c.get("commentContent");
                String img = (String) c.get("commentImg");
                int star = 0;
                try {
                    star = (int) Double.parseDouble(String.valueOf(c.get("star")));
                } catch (NumberFormatException e) {
                    // no stars given
                }
                if (l == null) {
                    throw new MallServer.ApiError(1, "评价的商品不在订单中");
                } else if (star < 1 || star > 5) {
                    throw new MallServer.ApiError(1, "请选择评分");
                } else if (text.length() > 500) {
                    throw new MallServer.ApiError(1, "评价不能超过500字");
                } else if (img != null && img.split(",").length > 5) {
                    throw new MallServer.ApiError(1, "最多上传5张图片");
                }
                add.add(m("goodsId", l.get("goodsId"), "user", m("nickName", u.get("nickName"), "userIcon", u.get("userIcon")),
                        "updateTime", now(), "commentContent", text, "commentImg", img, "skuKeyValue", l.get("skuKeyValue"), "star", star));
            }
            s.store.list("comments").addAll(0, add);
            o.put("orderStatus", "END_GOODS");
            return null;
        });
    }

    /** The user's order named by orderId. */
    private static Map<String, Object> order(MallServer s, MallServer.Req req) throws MallServer.ApiError {
        Map<String, Object> o = s.store.find(s.store.list(req.user(), "orders"), "orderId", req.need("orderId", "订单不存在"));
        if (o == null) {
            throw new MallServer.ApiError(1, "订单不存在");
        }
        return o;
    }

    private static Map<String, Object> state(Map<String, Object> o, String status, String msg) throws MallServer.ApiError {
        if (!status.equals(o.get("orderStatus"))) {
            throw new MallServer.ApiError(1, msg);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("detailList");
    }

    /** The user's order and refund named by refundId, whose state must be one of states. */
    private static Object[] refund(MallServer s, MallServer.Req req, String states, String msg) throws MallServer.ApiError {
        String id = req.need("refundId", "退款单不存在");
        for (Map<String, Object> o : s.store.list(req.user(), "orders")) {
            Map<String, Object> r = s.store.find(s.store.list(lines(o).get(0), "refundOrderList"), "refundId", id);
            if (r != null) {
                if (!Arrays.asList(states.split(",")).contains(lines(o).get(0).get("refundStatus"))) {
                    throw new MallServer.ApiError(1, msg);
                }
                return new Object[]{o, r};
            }
        }
        throw new MallServer.ApiError(1, "退款单不存在");
    }

    /** Type, amount (up to what was paid), reason and images of an application; the refund waits for the seller. */
    private static void fill(MallServer.Req req, Map<String, Object> o, Map<String, Object> r) throws MallServer.ApiError {
        String type = req.s("refundType");
        if (!type.equals("REFUND") && !type.equals("GOODS_RETURN")) {
            throw new MallServer.ApiError(1, "请选择退款类型");
        }
        double money = req.d("money");
        if (money <= 0 || money > ((Number) o.get("payTotal")).doubleValue()) {
            throw new MallServer.ApiError(1, "退款金额不正确");
        }
        // A new application without photos keeps those of the refused one.
        r.putAll(m("refundType", type, "money", money, "refundReason", req.s("reason"),
                "refundImg", req.p.containsKey("refundImgs") ? req.s("refundImgs") : r.get("refundImg"), "merchantRemark", null, "updateTime", now()));
        o.put("refundStatus", true);
        o.put("applyRefundTime", now());
        status(o, "APPLY_REFUND");
    }

    private static void status(Map<String, Object> o, String refundStatus) {
        for (Map<String, Object> l : lines(o)) {
            l.put("refundStatus", refundStatus);
        }
    }
}
