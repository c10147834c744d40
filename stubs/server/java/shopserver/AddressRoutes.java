/*
 * Stand-in for the shop's REST server: the address book and the region list. CustomerAddressList,
 * MyAddRess(/<id>) (POST new, PUT edit or set default, DELETE), RegionList.
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.m;

final class AddressRoutes {

    static void register(ShopServer s) {
        Store st = s.store;

        s.routes.put("RegionList", r -> st.seed.regions);

        s.routes.put("CustomerAddressList", r -> {
            Store.Customer c = r.need();
            List<Object> list = new ArrayList<>();
            for (Store.Address a : c.addresses) {
                if (a.isDefault == 1) list.add(0, bean(st, c, a));
                else list.add(bean(st, c, a));
            }
            return ShopServer.page(list, r);
        });

        s.routes.put("MyAddRess", r -> {
            Store.Customer c = r.need();
            String id = r.id().isEmpty() ? r.p("address_id") : r.id();
            Store.Address a = null;
            for (Store.Address x : c.addresses) if (x.id.equals(id)) a = x;
            if (r.method.equals("DELETE")) {
                if (a == null) throw new ShopServer.Fail("收货地址不存在");
                c.addresses.remove(a);
                keepDefault(c);
                return m("id", a.id, "total", c.addresses.size());
            }
            if (a == null && r.method.equals("PUT")) throw new ShopServer.Fail("收货地址不存在");
            String name = r.p("contact_name"), tel = r.p("contact_telephone"), detail = r.p("address"), identity = r.p("identity_number");
            String[] region = r.p("adds_str").split(",");
            if (name.isEmpty()) throw new ShopServer.Fail("请输入收货人姓名");
            if (!tel.matches("1[0-9]{10}")) throw new ShopServer.Fail("请输入正确的手机号");
            if (region.length != 3 || st.regionName(region[0]) == null || st.regionName(region[1]) == null || st.regionName(region[2]) == null)
                throw new ShopServer.Fail("请选择所在地区");
            if (detail.isEmpty()) throw new ShopServer.Fail("请输入详细地址");
            if (!identity.isEmpty() && !identity.equals("null") && !identity.matches("[0-9]{17}[0-9Xx]")) throw new ShopServer.Fail("身份证号格式不正确");
            if (a == null) {
                a = new Store.Address();
                a.id = st.next();
                c.addresses.add(0, a);
            }
            a.name = name;
            a.tel = tel;
            a.prov = region[0];
            a.city = region[1];
            a.area = region[2];
            a.address = detail;
            if (r.p.containsKey("identity_number")) a.identity = identity.equals("null") ? "" : identity.toUpperCase();
            if (r.p("is_default").equals("1")) for (Store.Address x : c.addresses) x.isDefault = x == a ? 1 : 0;
            else a.isDefault = 0;
            keepDefault(c);
            return bean(st, c, a);
        });
    }

    /** A book with addresses always has one default; the first one when none is. */
    private static void keepDefault(Store.Customer c) {
        if (!c.addresses.isEmpty() && c.addresses.stream().noneMatch(x -> x.isDefault == 1)) c.addresses.get(0).isDefault = 1;
    }

    static Map<String, Object> bean(Store st, Store.Customer c, Store.Address a) {
        return m("id", a.id, "customer_id", c.id, "customer_name", a.name, "telephone", a.tel,
                "address_str", st.regionName(a.prov) + " " + st.regionName(a.city) + " " + st.regionName(a.area), "address", a.address,
                "is_default", a.isDefault, "provice_id", a.prov, "city_id", a.city, "area_id", a.area, "identity_number", a.identity,
                "freight", st.seed.freight, "free_freight", st.seed.free_freight);
    }
}
