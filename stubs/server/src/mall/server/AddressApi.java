// Part of the mall server replacement: addresses with their area data, and coupons (centre, a goods', the user's).
package mall.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static mall.server.Store.children;
import static mall.server.Store.m;

public class AddressApi {
    static void register(MallServer s) {
        // Areas: provinces at the top of data.json "areas", their cities, the cities' districts (AreaListBean).
        s.on("address/queryprovince", req -> region(s.store.list("areas")));
        s.on("address/querycity", req -> region(children(area(s.store.list("areas"), req.s("provinceId")))));
        s.on("address/querycountry", req -> region(children(area(cities(s), req.s("cityId")))));

        // The user's addresses (AddressBean); exactly one of them is the default.
        s.on("address/list", req -> m("addressList", s.store.list(req.user(), "addresses")));
        s.on("address/add", req -> {
            List<Map<String, Object>> list = s.store.list(req.user(), "addresses");
            Map<String, Object> a = m("addressId", String.valueOf(s.store.id()), "isdefault", 0);
            fill(s, req, a);
            list.add(a);
            oneDefault(list, req.i("isDefault", 0) == 1 ? a : null);
            return null;
        });
        s.on("address/update", req -> {
            List<Map<String, Object>> list = s.store.list(req.user(), "addresses");
            Map<String, Object> a = address(s, req, list);
            fill(s, req, a);
            oneDefault(list, req.i("isDefault", 0) == 1 ? a : null);
            return null;
        });
        s.on("address/setdefault", req -> {
            List<Map<String, Object>> list = s.store.list(req.user(), "addresses");
            oneDefault(list, address(s, req, list));
            return null;
        });
        s.on("address/delete", req -> {
            List<Map<String, Object>> list = s.store.list(req.user(), "addresses");
            list.remove(address(s, req, list));
            oneDefault(list, null);
            return null;
        });

        // The coupon centre, paged; getStatus tells whether the user (if logged in) has claimed it.
        s.on("coupon/center/list", req -> {
            Map<String, Object> user = s.store.byToken(req.s("token"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : req.page(s.store.list("coupons"))) {
                out.add(coupon(s, c, user));
            }
            return m("couponList", out);
        });
        // The valid coupons a goods can use (a plain list of CouponBean.CouponListBean).
        s.on("coupon/goods/list", req -> {
            Map<String, Object> g = s.store.goods(req.s("goodsId"));
            if (g == null) {
                throw new MallServer.ApiError(1, "商品不存在");
            }
            Map<String, Object> user = s.store.byToken(req.s("token"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : s.store.couponsFor(g)) {
                out.add(coupon(s, c, user));
            }
            return out;
        });
        // Claims a centre coupon, once; its validity runs from now for days, or over its fixed dates.
        s.on("coupon/user/linkadd", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> c = s.store.find(s.store.list("coupons"), "id", req.need("couponId", "请选择优惠券"));
            String now = Store.now();
            if (c == null || !Boolean.TRUE.equals(c.get("status"))) {
                throw new MallServer.ApiError(1, "优惠券已失效");
            }
            if (s.store.find(s.store.list(user, "coupons"), "id", c.get("id")) != null) {
                throw new MallServer.ApiError(1, "您已领取过该优惠券");
            }
            boolean relative = "RELATIVE_DATE".equals(c.get("validityType"));
            String end = relative ? later(((Number) c.get("days")).intValue()) : (String) c.get("endDate");
            if (end != null && end.compareTo(now) < 0) {
                throw new MallServer.ApiError(1, "优惠券已过期");
            }
            s.store.list(user, "coupons").add(0, m("couponId", String.valueOf(s.store.id()), "id", c.get("id"), "catId", c.get("catId"),
                    "status", "UNUSED", "couponDenomination", c.get("couponDenomination"), "fullDenomination", c.get("fullDenomination"),
                    "validityType", c.get("validityType"), "linkCreateTime", now, "validityTime", end,
                    "beginDate", relative ? now : c.get("beginDate"), "endDate", end, "conditionType", c.get("conditionType"),
                    "rangeType", c.get("rangeType"), "catName", c.get("catName")));
            return null;
        });
        // The user's coupons in one state (UNUSED, USED, OVERDUE; none: all), paged; an unused coupon past its time is OVERDUE.
        s.on("coupon/user/list", req -> {
            String now = Store.now();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.store.list(req.user(), "coupons")) {
                Object end = c.get("validityTime");
                if ("UNUSED".equals(c.get("status")) && end != null && end.toString().compareTo(now) < 0) {
                    c.put("status", "OVERDUE");
                }
                if (req.s("status").isEmpty() || req.s("status").equals(c.get("status"))) {
                    out.add(c);
                }
            }
            return m("couponList", req.page(out));
        });
    }

    private static Map<String, Object> region(List<Map<String, Object>> areas) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : areas) {
            out.add(m("id", a.get("id"), "name", a.get("name")));
        }
        return m("region", out);
    }

    /** An area of a level by its id; an unknown id names an area without children. */
    private static Map<String, Object> area(List<Map<String, Object>> level, Object id) {
        for (Map<String, Object> a : level) {
            if (String.valueOf(((Number) a.get("id")).longValue()).equals(String.valueOf(id))) {
                return a;
            }
        }
        return m();
    }

    private static List<Map<String, Object>> cities(MallServer s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : s.store.list("areas")) {
            out.addAll(children(p));
        }
        return out;
    }

    /** Sets an address's fields (AddressListBean) from the form; the area must be a district of the city of the province. */
    private static void fill(MallServer s, MallServer.Req req, Map<String, Object> a) throws MallServer.ApiError {
        Map<String, Object> p = area(s.store.list("areas"), req.s("provinceId"));
        Map<String, Object> c = area(children(p), req.s("cityId"));
        Map<String, Object> d = area(children(c), req.s("countryId"));
        if (d.isEmpty()) {
            throw new MallServer.ApiError(1, "请选择所在地区");
        }
        a.putAll(m("contactname", req.need("contactName", "姓名不能为空"), "contactmobile", req.need("contactMobile", "电话号码不能为空"),
                "provinceid", req.i("provinceId", 0), "cityid", req.i("cityId", 0), "countryid", req.i("countryId", 0),
                "province", p.get("name"), "city", c.get("name"), "country", d.get("name"),
                "address", req.need("address", "详细地址不能为空")));
    }

    private static Map<String, Object> address(MallServer s, MallServer.Req req, List<Map<String, Object>> list) throws MallServer.ApiError {
        Map<String, Object> a = s.store.find(list, "addressId", req.s("addressId"));
        if (a == null) {
            throw new MallServer.ApiError(1, "地址不存在");
        }
        return a;
    }

    /** Makes a the only default; with a null, keeps the default there is, or makes the first address it. */
    private static void oneDefault(List<Map<String, Object>> list, Map<String, Object> a) {
        for (Map<String, Object> x : list) {
            if (a == null && ((Number) x.get("isdefault")).intValue() == 1) {
                return;
            }
        }
        if (a == null && !list.isEmpty()) {
            a = list.get(0);
        }
        for (Map<String, Object> x : list) {
            x.put("isdefault", x == a ? 1 : 0);
        }
    }

    /** A centre coupon as CouponBean.CouponListBean, getStatus: claimed by the user. */
    private static Map<String, Object> coupon(MallServer s, Map<String, Object> c, Map<String, Object> user) {
        Map<String, Object> b = m();
        b.putAll(c);
        b.put("getStatus", user != null && s.store.find(s.store.list(user, "coupons"), "id", c.get("id")) != null);
        return b;
    }

    /** The time days from now, as the app's beans read dates. */
    private static String later(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
    }
}
