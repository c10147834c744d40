/*
 * Stand-in for the shop's REST server: the catalog, from the seed file. Activity (home), GuessLike-,
 * Hot-, CategoryRecommend-, Search- and OftenBuyProductList, HotSearchList, CategoryList,
 * SearchBrandList, Category (search with sort and filters), CategoryScreen, Product/<id>,
 * ProductShare/<id>, Collection(/<id>) and CollectionList (favourites).
 */
package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static shopserver.ShopServer.m;

final class CatalogRoutes {

    static void register(ShopServer s) {
        Store st = s.store;

        s.routes.put("Activity", r -> {
            long now = System.currentTimeMillis();
            List<Store.Activity> live = new ArrayList<>();
            for (Store.Activity a : st.seed.activities) if (a.end > now) live.add(a);
            live.sort(Comparator.comparingLong(a -> a.start));
            String key = r.p("key_number");
            if (st.activity(key) == null && !live.isEmpty()) key = live.get(0).key_number;
            List<Object> header = new ArrayList<>();
            for (Store.Activity a : live) {
                header.add(m("end_time", Store.fmt(a.end, "MM-dd HH:mm"), "statusStr", a.start <= now ? "抢购中" : "即将开始",
                        "start_time", Store.fmt(a.start, "HH:mm"), "end_time_int", a.end / 1000, "key_number", a.key_number,
                        "start_time_int", a.start / 1000));
            }
            List<Object> products = new ArrayList<>();
            for (Store.Product p : st.products.values()) if (p.on_sale && key.equals(p.activity)) products.add(item(s, p, r.who));
            List<Object> banners = new ArrayList<>();
            for (Map<String, String> b : st.seed.banners) banners.add(m("url", s.img(b.get("img")), "link", b.get("link")));
            List<Object> hot = hot(s, r);
            return m("header", header, "img", banners, "hot_product", m("total", String.valueOf(hot.size()), "lists", hot.subList(0, Math.min(3, hot.size()))),
                    "product", products);
        });

        s.routes.put("GuessLikeProductList", r -> {
            Set<String> liked = new LinkedHashSet<>();
            if (r.who != null) {
                for (String id : r.who.favourites) liked.add(st.products.get(id).category);
                for (Store.Order o : st.ordersOf(r.who)) for (Store.Line l : o.lines) liked.add(st.products.get(l.productId).category);
            }
            List<Store.Product> list = onSale(st);
            list.sort(Comparator.comparingInt((Store.Product p) -> (liked.contains(p.category) ? 0 : 1)).thenComparing(p -> -st.sales(p)));
            return items(s, list, r);
        });

        s.routes.put("HotProductList", r -> {
            List<Object> hot = hot(s, r);
            return m("total", String.valueOf(hot.size()), "lists", hot);
        });

        s.routes.put("CategoryRecommendProductList", r -> {
            List<Store.Product> list = new ArrayList<>();
            for (Store.Product p : onSale(st)) if (r.p("category_id").isEmpty() || st.inCategory(p, r.p("category_id"))) list.add(p);
            list.sort(Comparator.comparingInt(p -> -st.sales(p)));
            return items(s, list, r);
        });

        s.routes.put("SearchProductList", r -> items(s, search(st, r.p("search"), r.offset() == 0), r));

        s.routes.put("OftenBuyProductList", r -> {
            Map<String, Integer> bought = new LinkedHashMap<>();
            for (Store.Order o : st.ordersOf(r.need()))
                if (o.status >= 2 && o.status != 6) for (Store.Line l : o.lines) bought.merge(l.productId, l.num, Integer::sum);
            List<Store.Product> list = new ArrayList<>();
            for (String id : bought.keySet()) if (st.products.get(id).on_sale) list.add(st.products.get(id));
            list.sort(Comparator.comparingInt(p -> -bought.get(p.id)));
            return items(s, list, r);
        });

        s.routes.put("HotSearchList", r -> {
            Map<String, Integer> count = new LinkedHashMap<>();
            for (String k : st.seed.hot_search) count.put(k, 0);
            count.putAll(st.searches);
            List<String> words = new ArrayList<>(count.keySet());
            words.sort(Comparator.comparingInt(w -> -count.get(w)));
            return m("total", words.size(), "list", words.subList(0, Math.min(10, words.size())));
        });

        s.routes.put("CategoryList", r -> {
            Store.Category chosen = st.categories.get(r.p("category_id"));
            if (chosen != null && chosen.parent != null) chosen = st.categories.get(chosen.parent);
            List<Object> tops = new ArrayList<>(), grades = new ArrayList<>(), brands = new ArrayList<>();
            for (Store.Category c : st.seed.categories) {
                tops.add(m("category_id", c.id, "category_name", c.name));
                if (chosen != null && chosen != c) continue;
                List<Object> children = new ArrayList<>();
                for (Store.Category child : c.children) children.add(m("category_id", child.id, "category_name", child.name, "icon", s.img("cat" + child.id)));
                grades.add(m("category_name", c.name, "childList", children));
            }
            for (Store.Brand b : brandsIn(st, chosen == null ? "" : chosen.id)) brands.add(brand(s, b));
            String pic = chosen == null ? st.seed.category_picture : "catpic" + chosen.id;
            return m("categoryList", tops, "categoryPic", m("ad_picture", List.of(s.img(pic))), "brandList", brands, "gradeList", grades);
        });

        s.routes.put("SearchBrandList", r -> {
            Map<String, List<Object>> byLetter = new TreeMap<>();
            for (Store.Brand b : brandsIn(st, r.p("category_id"))) byLetter.computeIfAbsent(b.letter, k -> new ArrayList<>()).add(brand(s, b));
            List<Object> list = new ArrayList<>();
            byLetter.forEach((letter, brands) -> list.add(m("letter", letter, "list", brands)));
            return list;
        });

        s.routes.put("Category", r -> {
            List<Store.Product> list = search(st, r.p("keyword"), r.offset() == 0);
            Set<String> brands = csv(r.p("brand_id")), cats = csv(r.p("category_id")), subs = csv(r.p("category_descendant_id"));
            BigDecimal low = Store.dec(r.p("bottom_price")), high = Store.dec(r.p("top_price"));
            list.removeIf(p -> (!brands.isEmpty() && !brands.contains(p.brand))
                    || (!cats.isEmpty() && cats.stream().noneMatch(c -> st.inCategory(p, c)))
                    || (!subs.isEmpty() && !subs.contains(p.category))
                    || (low != null && price(st, p).compareTo(low) < 0) || (high != null && price(st, p).compareTo(high) > 0));
            String type = r.p("type");
            switch (type) {
                case "sales" -> list.sort(Comparator.comparingInt(p -> -st.sales(p)));
                case "asc" -> list.sort(Comparator.comparing(p -> price(st, p)));
                case "desc" -> list.sort(Comparator.comparing((Store.Product p) -> price(st, p)).reversed());
                default -> { }
            }
            boolean priced = type.equals("asc") || type.equals("desc");
            boolean filtered = !brands.isEmpty() || !cats.isEmpty() || !subs.isEmpty() || low != null || high != null;
            List<Object> bars = List.of(
                    m("type", "common", "name", "综合", "checked", type.isEmpty() || type.equals("common") ? 1 : 0, "sort", ""),
                    m("type", "sales", "name", "销量", "checked", type.equals("sales") ? 1 : 0, "sort", ""),
                    m("type", "price-sort", "name", "价格", "checked", priced ? 1 : 0, "sort", priced ? type : "asc"),
                    m("type", "screen", "name", "筛选", "checked", filtered ? 1 : 0, "sort", ""));
            return m("list", ShopServer.window(itemList(s, list, r.who), r), "search_bar", bars);
        });

        s.routes.put("CategoryScreen", r -> {
            Set<String> brands = csv(r.p("brand_id")), cats = csv(r.p("category_id")), subs = csv(r.p("category_descendant_id"));
            List<Object> brandTags = new ArrayList<>(), catTags = new ArrayList<>(), subTags = new ArrayList<>();
            Set<Store.Brand> shown = new LinkedHashSet<>();
            if (cats.isEmpty()) shown.addAll(st.brands.values());
            for (String c : cats) shown.addAll(brandsIn(st, c));
            for (Store.Brand b : shown) brandTags.add(tag(b.id, b.name, "brand", brands));
            for (Store.Category c : st.seed.categories) {
                catTags.add(tag(c.id, c.name, "category", cats));
                if (cats.isEmpty() || cats.contains(c.id)) for (Store.Category child : c.children) subTags.add(tag(child.id, child.name, "category-descendant", subs));
            }
            return m("list", List.of(m("name", "品牌", "type", "brand", "isShow", "1", "list", brandTags),
                    m("name", "分类", "type", "category", "isShow", "1", "list", catTags),
                    m("name", "子分类", "type", "category-descendant", "isShow", subTags.isEmpty() ? "0" : "1", "list", subTags)));
        });

        s.routes.put("Product", r -> {
            Store.Product p = st.products.get(r.id());
            Store.Sku chosen = null;
            if (p == null && st.skus.containsKey(r.id())) {
                p = st.productOfSku.get(r.id());
                chosen = st.skus.get(r.id());
            }
            if (p == null) throw new ShopServer.Fail("商品不存在");
            if (!p.on_sale) throw new ShopServer.Fail("商品已下架");
            return product(s, p, chosen, r.who);
        });

        s.routes.put("ProductShare", r -> {
            Store.Customer c = r.need();
            Store.Product p = st.products.containsKey(r.id()) ? st.products.get(r.id()) : st.productOfSku.get(r.id());
            if (p == null) throw new ShopServer.Fail("商品不存在");
            return m("name", p.name, "profit", p.profit, "unit_price", p.unit_price, "text_description", share(st, p),
                    "scroller_imgs", pictures(s, p), "share_config", m("url", s.page("share", p.id) + "?invite_code=" + c.inviteCode,
                            "article_title", p.name, "article_content", share(st, p)));
        });

        s.routes.put("Collection", r -> {
            Store.Customer c = r.need();
            if (r.method.equals("DELETE")) {
                if (!c.favourites.remove(r.id())) throw new ShopServer.Fail("该商品未收藏");
                return m("total", c.favourites.size());
            }
            List<String> added = new ArrayList<>();
            for (String id : r.p("data").split("[;,]")) {
                String pid = st.products.containsKey(id.trim()) ? id.trim() : st.productOfSku.containsKey(id.trim()) ? st.productOfSku.get(id.trim()).id : null;
                if (pid != null && c.favourites.add(pid)) added.add(pid);
            }
            if (added.isEmpty() && c.favourites.stream().noneMatch(id -> r.p("data").contains(id))) throw new ShopServer.Fail("收藏失败，商品不存在");
            return m("collection_ids", added, "total", c.favourites.size());
        });

        s.routes.put("CollectionList", r -> {
            List<Store.Product> list = new ArrayList<>();
            for (String id : r.need().favourites) list.add(0, st.products.get(id));
            return items(s, list, r);
        });
    }

    // ---- the product shapes the beans read ----

    static List<Store.Product> onSale(Store st) {
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : st.products.values()) if (p.on_sale) list.add(p);
        return list;
    }

    static Map<String, Object> items(ShopServer s, List<Store.Product> list, ShopServer.Req r) {
        return m("total", list.size(), "list", ShopServer.window(itemList(s, list, r.who), r));
    }

    static List<Object> itemList(ShopServer s, List<Store.Product> list, Store.Customer who) {
        List<Object> out = new ArrayList<>();
        for (Store.Product p : list) out.add(item(s, p, who));
        return out;
    }

    static List<Object> hot(ShopServer s, ShopServer.Req r) {
        List<Store.Product> list = onSale(s.store);
        list.sort(Comparator.comparingInt(p -> -s.store.sales(p)));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < Math.min(10, list.size()); i++) {
            Map<String, Object> item = item(s, list.get(i), r.who);
            item.put("ranking_img", s.img("rank" + (i + 1)));
            out.add(item);
        }
        return out;
    }

    /** Products whose name, brand, category or text hold the keyword; a first page counts the search. */
    static List<Store.Product> search(Store st, String keyword, boolean count) {
        String k = keyword.trim().toLowerCase();
        if (!k.isEmpty() && count) st.searches.merge(keyword.trim(), 1, Integer::sum);
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : onSale(st)) {
            String text = (p.name + " " + st.brands.get(p.brand).name + " " + st.categories.get(p.category).name + " " + p.description).toLowerCase();
            if (k.isEmpty() || text.contains(k)) list.add(p);
        }
        return list;
    }

    static Set<String> csv(String s) {
        Set<String> set = new LinkedHashSet<>();
        for (String v : s.split(",")) if (!v.trim().isEmpty() && !v.trim().equals("null")) set.add(v.trim());
        return set;
    }

    static List<Store.Brand> brandsIn(Store st, String categoryId) {
        Set<Store.Brand> set = new LinkedHashSet<>();
        for (Store.Product p : st.products.values())
            if (categoryId.isEmpty() || categoryId.equals("null") || st.inCategory(p, categoryId)) set.add(st.brands.get(p.brand));
        return new ArrayList<>(set);
    }

    static Map<String, Object> brand(ShopServer s, Store.Brand b) {
        return m("brand_id", b.id, "brand_name", b.name, "icon", s.img("brand" + b.id));
    }

    static Map<String, Object> tag(String id, String name, String type, Set<String> checked) {
        return m("id", id, "name", name, "type", type, "checked", checked.contains(id) ? 1 : 0);
    }

    /** The SKU a product opens with: the first one in stock, else the first. */
    static Store.Sku first(Store.Product p) {
        for (Store.Sku k : p.skus) if (k.stock > 0) return k;
        return p.skus.get(0);
    }

    static BigDecimal price(Store st, Store.Product p) { return Store.dec(first(p).price); }

    static String share(Store st, Store.Product p) {
        return p.name + "，仅售 " + first(p).price + " 元。" + p.description;
    }

    static List<String> pictures(ShopServer s, Store.Product p) {
        return List.of(s.img("p" + p.id), s.img("p" + p.id + "b"), s.img("p" + p.id + "c"));
    }

    static Map<String, Object> attributes(ShopServer s, Store.Product p) {
        List<Object> attrs = new ArrayList<>(), paths = new ArrayList<>();
        for (Store.Attr a : p.attributes) attrs.add(m("attr_name", a.name, "attributes_item", a.values));
        for (Store.Sku k : p.skus) {
            List<Object> info = new ArrayList<>();
            for (int i = 0; i < k.attrs.size() && i < p.attributes.size(); i++) info.add(m("attr_name", p.attributes.get(i).name, "attr_value", k.attrs.get(i)));
            paths.add(m("attr", s.store.skuText(k), "product_id", p.id, "sku_id", Integer.parseInt(k.id), "basic_price", Double.parseDouble(p.unit_price),
                    "sellprice", Double.parseDouble(k.price), "imgurl", s.img("p" + p.id), "sku_attr_info", info));
        }
        return m("attribut", attrs, "sku_path", paths);
    }

    /** ProductListBean. */
    static Map<String, Object> item(ShopServer s, Store.Product p, Store.Customer who) {
        Store st = s.store;
        Store.Sku k = first(p);
        Store.Supplier sup = st.suppliers.get(p.supplier);
        Store.Activity act = p.activity == null ? null : st.activity(p.activity);
        boolean running = st.running(p) != null;
        int stock = st.stock(p), initial = p.skus.stream().mapToInt(x -> x.initial).sum();
        List<String> skuAttr = new ArrayList<>();
        for (Store.Attr a : p.attributes) skuAttr.add(a.name + "：" + String.join("/", a.values) + " ");
        return m("id", k.id, "product_id", p.id, "name", p.name, "icon_url", s.img("p" + p.id), "unit_name", p.unit_name,
                "brand_id", p.brand, "brand_name", st.brands.get(p.brand).name, "supplier_id", sup.id, "supplier_name", sup.name,
                "supplier_icon", s.img("sup" + sup.id), "activity_id", running ? p.activity : "", "is_market", running ? 1 : 0,
                "stock", stock, "attribute_list", attributes(s, p), "forwarding_description", share(st, p), "forwarding_imgs", pictures(s, p),
                "sku_attr", skuAttr, "is_snap_up", act == null || running ? 1 : 0, "no_stock", stock == 0 ? 1 : 0,
                "stock_percent", 1.0 - (double) stock / Math.max(1, initial), "stock_txt", stock == 0 ? "已抢光" : stock < 10 ? "仅剩少量" : "库存充足",
                "poster_url", s.page("poster", p.id), "ranking_img", "", "sell_price", k.price, "unit_price", p.unit_price,
                "profit", p.profit, "supply_channel", sup.supply_channel);
    }

    /** ProductBean; chosen names the SKU that was asked for by its id. */
    static Map<String, Object> product(ShopServer s, Store.Product p, Store.Sku chosen, Store.Customer who) {
        Map<String, Object> b = item(s, p, who);
        Store.Activity running = s.store.running(p);
        if (chosen != null) {
            b.put("id", chosen.id);
            b.put("sell_price", chosen.price);
            b.put("stock", chosen.stock);
        }
        b.put("is_collection", who != null && who.favourites.contains(p.id) ? "1" : "0");
        b.put("market_stop_time", running == null ? "" : String.valueOf(running.end / 1000));
        b.put("rich_text_url", s.page("product", p.id));
        b.put("text_description", p.description);
        b.put("scroller_imgs", pictures(s, p));
        return b;
    }
}
