/*
 * Stand-in for the shop's REST server: the few web pages its answers link to (product description,
 * share and poster pages, the promotion page, logistics, the VIP page whose links call the app's
 * "android_test" JS bridge), served under /res/page/<kind>/<id>, written from the server's state.
 */
package shopserver;

final class Pages {

    static String html(ShopServer s, String kind, String id, String query) {
        Store st = s.store;
        Store.Product p = st.products.get(id);
        StringBuilder b = new StringBuilder();
        switch (kind) {
            case "product", "share", "poster" -> {
                if (p == null) return null;
                Store.Sku k = CatalogRoutes.first(p);
                b.append("<h3>").append(esc(p.name)).append("</h3><img src=\"").append(s.img("p" + p.id)).append("\" width=\"240\">");
                b.append("<p>￥").append(k.price).append(" <s>￥").append(p.unit_price).append("</s></p><p>").append(esc(p.description)).append("</p>");
                if (!kind.equals("product") && query != null) b.append("<p>").append(esc(ShopServer.decode(query))).append("</p>");
            }
            case "promotion" -> {
                Store.Customer c = st.byInviteCode(id);
                if (c == null) return null;
                b.append("<h3>").append(esc(c.name)).append(" 邀请您加入</h3><p>邀请码：").append(c.inviteCode).append("</p><img src=\"")
                        .append(s.img("qr" + c.inviteCode)).append("\" width=\"200\">");
            }
            case "logistics" -> {
                Store.Order o = st.orders.get(id);
                if (o == null || o.expressNo.isEmpty()) return null;
                b.append("<h3>顺丰速运 ").append(o.expressNo).append("</h3><p>").append(Store.time(o.shipTime)).append(" 已发货</p>");
                if (o.status == 5) b.append("<p>已签收</p>");
                b.append("<p>收货地址：").append(esc(o.addressText)).append("</p>");
            }
            case "vip" -> {
                b.append("<h3>VIP礼包</h3>");
                for (Store.Product g : st.products.values()) {
                    if (!g.vip_gift || !g.on_sale) continue;
                    Store.Sku k = CatalogRoutes.first(g);
                    b.append("<p>").append(esc(g.name)).append(" ￥").append(k.price).append(" <a href=\"javascript:android_test.nowBuy('")
                            .append(g.id).append("','").append(k.id).append("','").append(k.price).append("','','1','1')\">立即购买</a></p>");
                }
                b.append("<p><a href=\"javascript:android_test.currentMonthIncome()\">本月收益</a></p>");
            }
            default -> {
                return null;
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + b + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
