/*
 * Stand-in for the shop's REST server: messages. The server writes them itself when something
 * happens (sign-up, orders placed, paid, shipped, cancelled, done, money in and out).
 * MessageConfig (categories with unread counts), MessageList (one category, paged), Message (read mark).
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.m;

final class MessageRoutes {

    static void register(ShopServer s) {
        s.routes.put("MessageConfig", r -> {
            Store.Customer c = r.need();
            List<Object> list = new ArrayList<>();
            for (int type = 0; type < Store.MESSAGE_TYPES.length; type++) {
                Store.Message last = null;
                int unread = 0;
                for (Store.Message msg : c.messages) {
                    if (msg.type != type) continue;
                    if (last == null) last = msg;
                    if (msg.read == 0) unread++;
                }
                list.add(m("icon", s.img("msg" + type), "name", Store.MESSAGE_TYPES[type], "content", last == null ? "暂无消息" : last.title,
                        "nums", unread, "last_time", last == null ? "" : Store.time(last.time), "type", type));
            }
            return list;
        });

        s.routes.put("MessageList", r -> {
            Store.Customer c = r.need();
            int type = ShopServer.num(r.p("type"), -1);
            List<Object> list = new ArrayList<>();
            for (Store.Message msg : c.messages) {
                if (msg.type != type) continue;
                list.add(m("is_read", msg.read, "insert_time", Store.time(msg.time), "message_id", msg.id, "business_type", msg.businessType,
                        "business_id", msg.businessId, "action", msg.action, "content", msg.content, "title", msg.title));
            }
            return ShopServer.page(list, r);
        });

        s.routes.put("Message", r -> {
            Store.Customer c = r.need();
            for (Store.Message msg : c.messages) {
                if (!msg.id.equals(r.p("message_id"))) continue;
                msg.read = 1;
                return m("message_id", msg.id, "unread", c.messages.stream().filter(x -> x.read == 0).count());
            }
            throw new ShopServer.Fail("消息不存在");
        });
    }
}
