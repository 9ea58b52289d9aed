// Part of the mall server replacement: start, home page, categories and goods lists.
package mall.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static mall.server.Store.children;
import static mall.server.Store.m;

public class HomeApi {
    @SuppressWarnings("unchecked")
    static void register(MallServer s) {
        s.on("splash/list", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> sp : s.store.list("splash")) {
                out.add(m("splashImg", s.img((String) sp.get("splashImg")), "actionType", sp.get("actionType"), "actionValue", sp.get("actionValue")));
            }
            return out;
        });
        s.on("page/list", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : s.store.list("pages")) {
                out.add(m("pageId", p.get("pageId"), "pageName", p.get("pageName")));
            }
            return out;
        });
        // A page's components: banner and icon items get image addresses, a goods component's ids become goods.
        s.on("page/info", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : s.store.list(page(s, req), "components")) {
                List<Object> items = new ArrayList<>();
                for (Object item : (List<?>) c.get("items")) {
                    if (item instanceof String) {
                        items.add(s.store.goodsBean(s.store.goods(item)));
                    } else {
                        Map<String, Object> i = m();
                        i.putAll((Map<String, Object>) item);
                        i.put("itemImgUrl", s.img((String) i.get("itemImgUrl")));
                        items.add(i);
                    }
                }
                out.add(m("componentType", c.get("componentType"), "items", items));
            }
            return out;
        });
        s.on("page/goods/list", req -> {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Object id : (List<?>) page(s, req).get("goods")) {
                goods.add(s.store.goods(id));
            }
            return goodsList(s, req, goods);
        });
        s.on("user/cat/querytree", req -> {
            List<Object> tops = new ArrayList<>();
            for (Map<String, Object> top : s.store.list("categories")) {
                tops.add(m("catId", top.get("catId"), "catName", top.get("catName"), "children", subCats(s, top)));
            }
            return m("children", tops);
        });
        // Without parentId the top categories; with it, that category's subcategories.
        s.on("user/cat/list", req -> {
            if (req.s("parentId").isEmpty()) {
                List<Object> tops = new ArrayList<>();
                for (Map<String, Object> top : s.store.list("categories")) {
                    tops.add(m("catId", top.get("catId"), "catName", top.get("catName")));
                }
                return tops;
            }
            Map<String, Object> top = s.store.find(s.store.list("categories"), "catId", req.s("parentId"));
            if (top == null) {
                throw new MallServer.ApiError(1, "分类不存在");
            }
            return subCats(s, top);
        });
        // catId: a subcategory, or a top category with all its subcategories; keyWord: in name or
        // jingle; sortName PRICE with sortStatus 1 (high to low) or 0 (low to high).
        s.on("user/goods/list", req -> {
            String catId = req.s("catId");
            String word = req.s("keyWord").trim().toLowerCase();
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> g : s.store.list("goods")) {
                Map<String, Object> top = s.store.topCat(g.get("catId"));
                boolean inCat = catId.isEmpty() || catId.equals(g.get("catId")) || top != null && catId.equals(top.get("catId"));
                String text = (g.get("goodsName") + " " + g.get("jingle")).toLowerCase();
                if (inCat && text.contains(word)) {
                    goods.add(g);
                }
            }
            if ("PRICE".equals(req.s("sortName")) && !req.s("sortStatus").isEmpty()) {
                Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(g -> ((Number) g.get("marketPrice")).doubleValue());
                goods.sort("1".equals(req.s("sortStatus")) ? byPrice.reversed() : byPrice);
            }
            return goodsList(s, req, goods);
        });
    }

    private static Map<String, Object> page(MallServer s, MallServer.Req req) throws MallServer.ApiError {
        Map<String, Object> page = s.store.find(s.store.list("pages"), "pageId", req.s("pageId"));
        if (page == null) {
            throw new MallServer.ApiError(1, "页面不存在");
        }
        return page;
    }

    private static List<Object> subCats(MallServer s, Map<String, Object> top) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : children(top)) {
            out.add(m("catId", c.get("catId"), "catName", c.get("catName"), "catIcon", s.img((String) c.get("catIcon"))));
        }
        return out;
    }

    /** One page of goods as GoodsListBean. */
    static Map<String, Object> goodsList(MallServer s, MallServer.Req req, List<Map<String, Object>> goods) {
        List<Object> beans = new ArrayList<>();
        for (Map<String, Object> g : req.page(goods)) {
            beans.add(s.store.goodsBean(g));
        }
        return m("goodsList", beans);
    }
}
