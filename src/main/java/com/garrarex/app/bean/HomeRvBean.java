/*
 * Pairs an int view type with an untyped Object payload so one list can hold mixed rows, and
 * readers must cast o according to type.
 */
package com.garrarex.app.bean;

/**
 * 首页/分类列表的一行: type 决定行布局, o 是该行的数据
 */
public class HomeRvBean {

    private int type;
    private Object o;

    public HomeRvBean(int type, Object o) {
        this.type = type;
        this.o = o;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getO() {
        return o;
    }

    public void setO(Object o) {
        this.o = o;
    }
}
