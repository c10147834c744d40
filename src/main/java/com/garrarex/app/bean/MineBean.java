/*
 * Profile page payload with user strings, invite details, and two typed lists of entries.
 */
package com.garrarex.app.bean;

import java.util.List;

public class MineBean {


    public String name;
    public String telephone;
    public String portrait;
    public String invite_title;
    public String invite_url;
    public String invite_code;
    public String rank_name;
    public List<MineOrderTypeBean> order_type_list;
    public List<OtherTypeListBean> other_type_list;

    /**
     * Static nested class, so entries can be built without an enclosing MineBean instance.
     */
    public static class OtherTypeListBean {

        public String num;
        public String title;
        public String link;
        public String type;
        public String icon_url;
    }
}
