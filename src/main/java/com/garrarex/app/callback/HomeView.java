/*
 * Takes the home list as HomeRvBean through ListDataView and adds a callback for a list of current
 * letters.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.HomeRvBean;
import com.garrarex.app.bean.brand.CurrentLetterBean;

import java.util.List;

/**
 * Home page view [首页界面回调函数]
 */
public interface HomeView extends ListDataView<HomeRvBean> {
    void showCurrentLetters(List<CurrentLetterBean> currentLetter);

}
