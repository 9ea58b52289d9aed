// Part of the mall server replacement: hot words, goods detail, reviews of a goods, favourites.
package mall.server;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static mall.server.Store.m;

public class GoodsApi {
    static void register(MallServer s) {
        s.on("hotword/query", req -> {
            List<Object> out = new ArrayList<>();
            for (Object w : (List<?>) s.store.seed.get("hotWords")) {
                out.add(m("word", w));
            }
            return out;
        });
        // The detail; userId (sent by logged-in users) gives favStatus.
        s.on("goods/front/detail", req -> {
            Map<String, Object> g = s.store.goods(req.s("goodsId"));
            if (g == null) {
                throw new MallServer.ApiError(1, "商品不存在");
            }
            Map<String, Object> d = s.store.goodsBean(g);
            List<Map<String, Object>> skus = new ArrayList<>();
            double min = Double.MAX_VALUE, max = 0, lmin = Double.MAX_VALUE, lmax = 0;
            for (Map<String, Object> sku : s.store.list(g, "sku")) {
                Map<String, Object> b = m();
                b.putAll(sku);
                b.put("skuImgUrl", s.store.imgs(sku.get("skuImgUrl")));
                skus.add(b);
                double p = num(sku.get("marketPrice")), l = num(sku.get("labelPrice"));
                min = Math.min(min, p);
                max = Math.max(max, p);
                lmin = Math.min(lmin, l);
                lmax = Math.max(lmax, l);
            }
            d.put("sectionMarketPrice", skus.isEmpty() ? "¥" + price(num(g.get("marketPrice"))) : section(min, max));
            d.put("sectionLabelPrice", skus.isEmpty() ? "¥" + price(num(g.get("labelPrice"))) : section(lmin, lmax));
            d.put("remark", g.get("remark"));
            d.put("slogan", g.get("slogan"));
            Map<String, Object> u = s.store.find(s.store.users, "userId", req.s("userId"));
            d.put("favStatus", u != null && favs(u).contains(g.get("goodsId")));
            List<Map<String, Object>> cs = comments(s, g.get("goodsId"), false);
            int good = 0, stars = 0;
            for (Map<String, Object> c : cs) {
                int star = (int) num(c.get("star"));
                good += star >= 4 ? 1 : 0;
                stars += star;
            }
            d.put("commentNum", cs.size());
            d.put("scale", cs.isEmpty() ? 0 : Math.round(good * 100f / cs.size()));
            d.put("commentStar", cs.isEmpty() ? 0 : Math.round((float) stars / cs.size()));
            d.put("commentList", cs.subList(0, Math.min(2, cs.size())));
            d.put("videoUrl", g.get("videoUrl") == null ? null : s.baseUrl() + "video/" + g.get("videoUrl") + ".mp4");
            d.put("coverUrl", g.get("coverUrl") == null ? null : s.img((String) g.get("coverUrl")));
            d.put("goodsQrcodeUrl", s.img("qr" + g.get("goodsId")));
            d.put("detail", m("goodsId", g.get("goodsId"), "detail", g.get("detail")));
            d.put("skuKey", g.get("skuKey"));
            d.put("sku", skus);
            // Like: the same top category; new: the goods added last.
            Map<String, Object> top = s.store.topCat(g.get("catId"));
            List<Object> like = new ArrayList<>(), fresh = new ArrayList<>();
            List<Map<String, Object>> all = s.store.list("goods");
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> o = all.get(i);
                if (o != g && like.size() < 6 && top != null && top == s.store.topCat(o.get("catId"))) {
                    like.add(s.store.goodsBean(o));
                }
                if (o != g && fresh.size() < 6) {
                    fresh.add(s.store.goodsBean(o));
                }
            }
            d.put("likeList", like);
            d.put("newList", fresh);
            return d;
        });
        // status 1: only reviews with photos. Newest first.
        s.on("comment/list", req -> m("commentList", req.page(comments(s, req.s("goodsId"), "1".equals(req.s("status"))))));
        s.on("fav/add", req -> {
            Map<String, Object> g = s.store.goods(req.need("goodsId", "请选择商品"));
            List<Object> favs = favs(req.user());
            if (g == null) {
                throw new MallServer.ApiError(1, "商品不存在");
            }
            favs.remove(g.get("goodsId"));
            favs.add(0, g.get("goodsId"));
            return null;
        });
        // goodsIds: one id or several, comma-separated.
        s.on("fav/delete", req -> {
            String ids = req.need("goodsIds", "请选择商品");
            List<Object> favs = favs(req.user());
            for (String id : ids.split(",")) {
                favs.remove(id.trim());
            }
            return null;
        });
        s.on("fav/query", req -> {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Object id : favs(req.user())) {
                if (s.store.goods(id) != null) {
                    goods.add(s.store.goods(id));
                }
            }
            return HomeApi.goodsList(s, req, goods);
        });
    }

    @SuppressWarnings("unchecked")
    static List<Object> favs(Map<String, Object> user) {
        return (List<Object>) user.computeIfAbsent("favs", k -> new ArrayList<>());
    }

    /** The reviews of a goods (seed list "comments"), newest first, image names as addresses. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> comments(MallServer s, Object goodsId, boolean withImg) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.store.list("comments")) {
            String img = c.get("commentImg") == null ? "" : (String) c.get("commentImg");
            if (String.valueOf(goodsId).equals(String.valueOf(c.get("goodsId"))) && (!withImg || !img.isEmpty())) {
                Map<String, Object> b = m();
                b.putAll(c);
                b.put("commentImg", img.isEmpty() ? null : url(s, img));
                Map<String, Object> u = m();
                if (c.get("user") instanceof Map) {
                    u.putAll((Map<String, Object>) c.get("user"));
                    u.put("userIcon", u.get("userIcon") == null ? null : url(s, (String) u.get("userIcon")));
                }
                b.put("user", u);
                out.add(b);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("updateTime"))).reversed());
        return out;
    }

    /** Seed image names become addresses; addresses (uploads) stay. */
    private static String url(MallServer s, String names) {
        List<String> out = new ArrayList<>();
        for (String n : names.split(",")) {
            out.add(n.startsWith("http") ? n : s.img(n.trim()));
        }
        return String.join(",", out);
    }

    private static double num(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }

    private static String price(double d) {
        return new DecimalFormat("0.##").format(d);
    }

    /** "¥39.9" or, when the SKUs differ, "¥39.9-69.9". */
    private static String section(double min, double max) {
        return "¥" + price(min) + (max > min ? "-" + price(max) : "");
    }
}
