/*
 * Stand-in for the shop's REST server: accounts and the app itself. SendMobileCode (the code goes to
 * the server's log in place of an SMS), Register (log in / sign up; PUT = invitation code),
 * CustomerRank, Customer (settings: nickname, avatar, business card, ID photos), WxUserInfo, My,
 * RegPush, Version, Advertisement, Serve.
 */
package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.m;

final class AccountRoutes {

    static void register(ShopServer s) {
        Store st = s.store;

        s.routes.put("SendMobileCode", r -> {
            String phone = phone(r);
            String code = st.digits(6);
            st.smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return m("mobile", phone, "expire", 300);
        });

        s.routes.put("Register", r -> {
            if (r.method.equals("PUT")) return invitation(st, r, r.need());
            if (r.method.equals("GET")) return named(inviter(st, r, r.need()));
            String phone = phone(r);
            String code = r.p("code");
            if (code.isEmpty() || !code.equals(st.smsCodes.get(phone))) throw new ShopServer.Fail("验证码错误");
            st.smsCodes.remove(phone);
            Store.Customer c = st.byPhone(phone);
            if (c == null) c = signUp(s, st, phone);
            return m("id", c.id, "rank_id", c.rank, "telephone", c.phone, "password", c.password,
                    "invite_type", String.valueOf(c.inviteType), "wx_lock", c.wxLock, "invite_code", c.inviteCode);
        });

        s.routes.put("CustomerRank", r -> m("rank_id", r.need().rank));

        s.routes.put("Customer", r -> {
            Store.Customer c = r.need();
            if (r.method.equals("PUT")) {
                String name = r.p("name");
                if (name.length() > 20) throw new ShopServer.Fail("昵称不能超过20个字");
                if (!name.isEmpty()) c.name = name;
                if (!r.p("portrait").isEmpty()) c.portrait = s.upload(r.p("portrait"));
            } else if (r.method.equals("POST")) {
                boolean any = false;
                for (String key : new String[]{"wechat_qr", "hand_id_card", "id_card_front", "id_card_back"}) {
                    if (r.p(key).isEmpty()) continue;
                    String url = s.upload(r.p(key));
                    any = true;
                    switch (key) {
                        case "wechat_qr" -> c.wechatQr = url;
                        case "hand_id_card" -> c.idHand = url;
                        case "id_card_front" -> c.idFront = url;
                        default -> c.idBack = url;
                    }
                }
                if (!any) throw new ShopServer.Fail("请选择要上传的图片");
            }
            return m("portrait", c.portrait, "name", c.name, "id_card_front", c.idFront, "id_card_back", c.idBack,
                    "wechat_qr", c.wechatQr, "hand_id_card", c.idHand);
        });

        s.routes.put("WxUserInfo", r -> {
            Store.Customer c = r.need();
            String code = r.p("code");
            if (code.isEmpty()) throw new ShopServer.Fail("微信授权失败");
            c.wxLock = 1;
            String tail = code.length() > 4 ? code.substring(code.length() - 4) : code;
            return m("portrait", s.img("wx" + code), "name", "微信用户" + tail);
        });

        s.routes.put("My", r -> {
            Store.Customer c = r.need();
            int[] count = new int[8];
            for (Store.Order o : st.ordersOf(c)) count[o.status]++;
            List<Object> types = new ArrayList<>();
            types.add(m("title", "待付款", "type", 1, "num", count[1], "icon_url", s.img("order_unpaid")));
            types.add(m("title", "待发货", "type", 3, "num", count[2] + count[7], "icon_url", s.img("order_to_ship")));
            types.add(m("title", "待收货", "type", 4, "num", count[3], "icon_url", s.img("order_shipped")));
            types.add(m("title", "退款/售后", "type", 5, "num", count[4], "icon_url", s.img("order_service")));
            List<Object> others = new ArrayList<>();
            others.add(m("num", Store.money(c.balance), "title", "我的余额", "link", "", "type", "balance", "icon_url", s.img("mine_balance")));
            others.add(m("num", String.valueOf(c.addresses.size()), "title", "收货地址", "link", "", "type", "address", "icon_url", s.img("mine_address")));
            others.add(m("num", String.valueOf(c.favourites.size()), "title", "我的收藏", "link", "", "type", "collection", "icon_url", s.img("mine_collection")));
            others.add(m("num", "", "title", "推广二维码", "link", s.page("promotion", c.inviteCode), "type", "promotion", "icon_url", s.img("mine_promotion")));
            return m("name", c.name, "telephone", c.phone, "portrait", c.portrait, "invite_title", "邀请好友注册，一起分享好物",
                    "invite_url", s.page("promotion", c.inviteCode), "invite_code", c.inviteCode,
                    "rank_name", c.rank.equals("1") ? "普通会员" : "VIP店主", "order_type_list", types, "other_type_list", others);
        });

        s.routes.put("RegPush", r -> {
            Store.Customer c = r.need();
            if (r.p("delete").equals("1")) c.pushRegId = null;
            else if (!r.p("reg_id").isEmpty()) c.pushRegId = r.p("reg_id");
            return m("user_id", c.id, "reg_id", c.pushRegId == null ? "" : c.pushRegId, "registered", c.pushRegId == null ? 0 : 1);
        });

        s.routes.put("Version", r -> {
            Object[] v = s.version();
            int latest = (Integer) v[0];
            int app = ShopServer.num(r.p("app_v"), 0);
            boolean newer = latest > app;
            return m("need_update", newer ? 1 : 0, "force_update", newer && (Boolean) v[2] ? 1 : 0,
                    "current_version", String.valueOf(v[1]), "update_url", newer ? s.baseUrl() + "/res/apk/app-" + v[1] + ".apk" : "");
        });

        s.routes.put("Advertisement", r -> {
            Map<String, String> ad = st.seed.ad;
            return m("time", ad.get("time"), "img", s.img(ad.get("img")), "is_show", ad.get("is_show"));
        });

        s.routes.put("Serve", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> sv : st.seed.services) list.add(m("content", sv.get("content"), "icon", s.img(sv.get("icon"))));
            return list;
        });
    }

    private static String phone(ShopServer.Req r) throws ShopServer.Fail {
        String phone = r.p("mobile");
        if (!phone.matches("1[0-9]{10}")) throw new ShopServer.Fail("请输入正确的手机号");
        return phone;
    }

    private static Store.Customer signUp(ShopServer s, Store st, String phone) {
        Store.Customer c = new Store.Customer();
        c.id = st.next();
        c.phone = phone;
        c.password = st.hex(16);
        do c.inviteCode = st.digits(6); while (st.byInviteCode(c.inviteCode) != null || st.seed.invite_codes.contains(c.inviteCode));
        c.name = "用户" + phone.substring(7);
        c.portrait = s.img("avatar" + c.id);
        c.since = System.currentTimeMillis();
        st.customers.put(c.id, c);
        st.message(c, 0, "欢迎加入", "注册成功，您的邀请码是 " + c.inviteCode, "tip", c.id);
        BigDecimal gift = Store.dec(st.seed.welcome_balance);
        if (gift != null && gift.signum() > 0) st.record(c, true, gift, "新人礼金", "系统", "注册赠送", "W" + c.id);
        return c;
    }

    /** The customer whose invite code this is; null for a seed code anyone may use. */
    private static Store.Customer inviter(Store st, ShopServer.Req r, Store.Customer c) throws ShopServer.Fail {
        String code = r.p("invite_code");
        if (code.isEmpty()) throw new ShopServer.Fail("请输入邀请码");
        Store.Customer inviter = st.byInviteCode(code);
        if (inviter == c || (inviter == null && !st.seed.invite_codes.contains(code))) throw new ShopServer.Fail("邀请码无效");
        return inviter;
    }

    private static Object invitation(Store st, ShopServer.Req r, Store.Customer c) throws ShopServer.Fail {
        String code = r.p("invite_code");
        Store.Customer inviter = inviter(st, r, c);
        c.invitedBy = code;
        c.inviteType = 1;
        if (inviter != null) st.message(inviter, 0, "新成员加入", c.name + " 使用了您的邀请码", "tip", c.id);
        Map<String, Object> answer = m("invite_type", "1", "invite_code", code);
        answer.putAll(named(inviter));
        return answer;
    }

    /** The inviter's name and portrait as the app's RegisterBean reads them; a seed code is the shop's own. */
    private static Map<String, Object> named(Store.Customer inviter) {
        return m("name", inviter == null ? "官方邀请" : inviter.name, "portrait", inviter == null ? "" : inviter.portrait);
    }
}
