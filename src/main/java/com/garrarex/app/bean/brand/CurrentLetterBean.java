/*
 * One row of the flat list that LetterBrand.getCurrentList builds: either a letter title or a
 * brand under that letter.
 */
package com.garrarex.app.bean.brand;

/**
 * 品牌字母列表的一行: type 1 是字母标题, type 2 是品牌
 */
public class CurrentLetterBean {

    public String letter;
    public String brandId;
    public String brandName;
    /**
     * The constructor never sets this, so every new row starts unselected.
     */
    public boolean isSelect;
    public int type;

    public CurrentLetterBean(String letter, String brandId, String brandName, int type) {
        this.letter = letter;
        this.brandId = brandId;
        this.brandName = brandName;
        this.type = type;
    }
}
