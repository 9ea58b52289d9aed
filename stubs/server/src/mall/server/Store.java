// Part of the mall server replacement: the server's state, in memory, seeded from stubs/server/data.json.
package mall.server;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** The reply code for a token that names no user. */
    public static final int TOKEN_INVALID = 401;

    /** The seed: each top-level key of data.json (categories, goods, pages, splash, ...). */
    public final Map<String, Object> seed;
    public final List<Map<String, Object>> users = new ArrayList<>();
    /** SMS codes sent, per mobile number. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final MallServer server;
    private long nextId = 1000;

    Store(MallServer server, Map<String, Object> seed) {
        this.server = server;
        this.seed = seed;
    }

    static Store load(MallServer server) throws IOException {
        String path = System.getProperty("mall.data", "stubs/server/data.json");
        Map<String, Object> seed = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(MallServer.readData(path), new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        Store store = new Store(server, seed);
        store.users.addAll(store.list("users"));
        return store;
    }

    /** A new id, unique in this server. */
    public synchronized long id() {
        return nextId++;
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String seedKey) {
        Object v = seed.get(seedKey);
        if (v == null) {
            v = new ArrayList<Map<String, Object>>();
            seed.put(seedKey, v);
        }
        return (List<Map<String, Object>>) v;
    }

    /** A per-user list (cart, orders, addresses, ...), made empty at first use. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(Map<String, Object> user, String key) {
        return (List<Map<String, Object>>) user.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
    }

    public Map<String, Object> byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : users) {
            if (token.equals(u.get("token"))) {
                return u;
            }
        }
        return null;
    }

    public Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get(key)).equals(String.valueOf(value))) {
                return m;
            }
        }
        return null;
    }

    /** Gives the user a new token, as a log-in does. */
    public String newToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return token;
    }

    /** Sends an SMS code: no SMS can go out here, so the code is written to the server's log. */
    public String sendSms(String mobile) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(mobile, code);
        System.out.println("[mall server] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Checks and uses up the SMS code sent to a number. */
    public void checkSms(String mobile, String code) throws MallServer.ApiError {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new MallServer.ApiError(1, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    /** Image addresses for comma-separated image names of the seed. */
    public String imgs(Object names) {
        List<String> urls = new ArrayList<>();
        for (String name : String.valueOf(names).split(",")) {
            urls.add(server.img(name.trim()));
        }
        return String.join(",", urls);
    }

    public Map<String, Object> goods(Object goodsId) {
        return find(list("goods"), "goodsId", goodsId);
    }

    /** The top category a category id belongs to (itself for a top category), or null. */
    public Map<String, Object> topCat(Object catId) {
        for (Map<String, Object> top : list("categories")) {
            if (String.valueOf(catId).equals(top.get("catId")) || find(children(top), "catId", catId) != null) {
                return top;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> children(Map<String, Object> m) {
        return (List<Map<String, Object>>) m.getOrDefault("children", new ArrayList<>());
    }

    /** The valid coupons a goods can use: for all goods, or for its category. */
    public List<Map<String, Object>> couponsFor(Map<String, Object> g) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> top = topCat(g.get("catId"));
        for (Map<String, Object> c : list("coupons")) {
            Object cat = c.get("catId");
            if (Boolean.TRUE.equals(c.get("status")) && ("ALL".equals(c.get("rangeType"))
                    || cat != null && (cat.equals(g.get("catId")) || top != null && cat.equals(top.get("catId"))))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A goods as lists show it (GoodsListBean.GoodsBean); its stock is that of its SKUs. */
    public Map<String, Object> goodsBean(Map<String, Object> g) {
        long stock = 0;
        for (Map<String, Object> sku : list(g, "sku")) {
            stock += ((Number) sku.get("storageNum")).longValue();
        }
        Map<String, Object> b = m("goodsId", g.get("goodsId"), "goodsName", g.get("goodsName"), "goodsType", g.get("goodsType"),
                "goodsImg", imgs(g.get("goodsImg")), "jingle", g.get("jingle"), "marketPrice", g.get("marketPrice"),
                "labelPrice", g.get("labelPrice"), "saleNum", g.get("saleNum"), "storageNum", stock,
                "hotStatus", g.get("hotStatus"), "bargainStatus", g.get("bargainStatus"));
        b.put("couponList", couponsFor(g));
        return b;
    }

    /** The time now, as the app's beans read dates. */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** One line of an order or a cart (OrderDetailBean.detailList): a goods' SKU and a count, priced from the seed. */
    public Map<String, Object> line(Object goodsId, Object skuId, int num) throws MallServer.ApiError {
        Map<String, Object> g = goods(goodsId);
        Map<String, Object> sku = g == null ? null : find(list(g, "sku"), "skuId", skuId);
        if (sku == null) {
            throw new MallServer.ApiError(1, "商品不存在");
        }
        List<Map<String, Object>> kv = new ArrayList<>();
        List<Map<String, Object>> keys = list(g, "skuKey");
        List<Map<String, Object>> attrs = list(sku, "attrs");
        for (int i = 0; i < attrs.size() && i < keys.size(); i++) {
            kv.add(m("key", keys.get(i).get("skuKeyIdName"), "value", attrs.get(i).get("value")));
        }
        return m("id", String.valueOf(id()), "goodsId", g.get("goodsId"), "skuId", sku.get("skuId"), "goodsName", g.get("goodsName"),
                "goodsImg", imgs(sku.get("skuImgUrl")), "jingle", g.get("jingle"), "skuKeyValue", MallServer.GSON.toJson(kv),
                "goodsPrice", sku.get("marketPrice"), "labelPrice", sku.get("labelPrice"), "goodsNum", num,
                "goodsType", g.get("goodsType"), "refundStatus", "", "refundOrderList", new ArrayList<>());
    }

    /** Makes an order waiting for payment from lines (see line), taking their stock; address is an AddressListBean map. */
    public Map<String, Object> newOrder(Map<String, Object> user, List<Map<String, Object>> lines, Map<String, Object> address,
                                        double freight, double discount) throws MallServer.ApiError {
        double total = 0;
        int count = 0;
        for (Map<String, Object> l : lines) {
            if (((Number) l.get("goodsNum")).intValue() > ((Number) find(list(goods(l.get("goodsId")), "sku"), "skuId", l.get("skuId")).get("storageNum")).longValue()) {
                throw new MallServer.ApiError(1, l.get("goodsName") + "库存不足");
            }
        }
        for (Map<String, Object> l : lines) {
            Map<String, Object> sku = find(list(goods(l.get("goodsId")), "sku"), "skuId", l.get("skuId"));
            int num = ((Number) l.get("goodsNum")).intValue();
            long stock = ((Number) sku.get("storageNum")).longValue();
            sku.put("storageNum", stock - num);
            total += ((Number) l.get("goodsPrice")).doubleValue() * num;
            count += num;
        }
        Map<String, Object> o = m("orderId", String.valueOf(id()), "orderTitle", lines.get(0).get("goodsName"), "orderStatus", "WAIT_PAY",
                "goodsType", lines.get(0).get("goodsType"), "refundStatus", false, "orderGoodsNum", count,
                "payTotal", Math.max(0, Math.round((total + freight - discount) * 100) / 100.0), "transportPrice", freight,
                "contactName", address.get("contactname"), "contactPhone", address.get("contactmobile"),
                "provinceName", address.get("province"), "cityName", address.get("city"), "countryName", address.get("country"),
                "address", address.get("address"), "transportName", null, "transportCode", null, "transportNo", null,
                "createTime", now(), "payTime", null, "shipTime", null, "recvGoodsTime", null, "applyRefundTime", null,
                "succeedRefundTime", null);
        o.put("detailList", lines);
        list(user, "orders").add(0, o);
        return o;
    }

    /** A map from pairs: m("a", 1, "b", 2). */
    public static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
