/*
 * Filter-screen data nested three levels deep: ScreenBean holds a list of GroupTags, and each
 * group holds a list of ChildTag entries. Names and ids are read-only through getters.
 * GroupTags.isShow, ChildTag.type and ChildTag.checked have setters, so those are the values a
 * caller can change in place on the loaded lists. The getters return the stored lists themselves,
 * so changes made through them persist in this bean.
 */
package com.garrarex.app.bean;

import java.util.List;

public class ScreenBean {

    private List<GroupTags> list;

    public List<GroupTags> getList() {
        return list;
    }

    /**
     * One named group of tags, with its type and show flag.
     */
    public static class GroupTags {

        private String name;
        private String type;
        /**
         * Stored as a String rather than a boolean, so any comparison has to be made against
         * strings.
         */
        private String isShow;
        private List<ChildTag> list;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public List<ChildTag> getList() {
            return list;
        }

        /**
         * One selectable tag; checked is an int, and setChecked stores any value unchanged.
         */
        public static class ChildTag {

            private String id;
            private String name;
            private String type;
            private int checked;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            /**
             * The tag's type can be rewritten, while its group's type has only a getter.
             */
            public void setType(String type) {
                this.type = type;
            }

            public int getChecked() {
                return checked;
            }

            public void setChecked(int checked) {
                this.checked = checked;
            }
        }
    }
}
