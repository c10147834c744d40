/*
 * Product sharing data: a name, profit, unit price, description and scroller images, plus a nested
 * ShareConfigBean with a link, title and body text. All fields are private with getters only and
 * are never assigned in this code, so they are filled from outside, as by reflection.
 */
package com.garrarex.app.bean;

import java.util.List;

public class ShareProductBean {

    private String name;
    private String profit;
    /**
     * Price and profit are Strings here too, so they must be parsed before any arithmetic.
     */
    private String unit_price;
    private String text_description;
    private List<String> scroller_imgs;
    /**
     * Null unless the source data includes it; the getter returns it without checking.
     */
    private ShareConfigBean share_config;

    public String getName() {
        return name;
    }

    public String getProfit() {
        return profit;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getText_description() {
        return text_description;
    }

    public List<String> getScroller_imgs() {
        return scroller_imgs;
    }

    public ShareConfigBean getShare_config() {
        return share_config;
    }

    /**
     * Link, title and body text for a shared article, read through getters only.
     */
    public static class ShareConfigBean {

        private String url;
        private String article_title;
        private String article_content;

        public String getUrl() {
            return url;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_content() {
            return article_content;
        }
    }
}
