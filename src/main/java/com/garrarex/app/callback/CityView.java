/*
 * Builds on raw ItemView. The show methods push a province list and the names of each address
 * level into the view, and showCityLoading and hideCityLoading wrap the loading.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.city.Province;

import java.util.List;

/**
 * 选择省市区界面回调函数
 */
public interface CityView extends ItemView {

    void showProvinces(List<Province> mProvinces);

    void showCityError(String errorMsg);

    void showProvinceName(String provinceName);

    void showCityName(String cityName);

    void showDistrictName(String districtName);

    void showCityLoading();

    void hideCityLoading();

    void showStreetName(String streetName);

    void showDetailAddress(String detailAddr);

    /**
     * Unlike the show callbacks, these getters hand the view's current selections back to the
     * caller.
     */
    String getSelectedProvince();

    String getSelectedCity();

    String getSelectedDistrict();

    String getSelectedStreet();

    String getDetailAddress();
}
