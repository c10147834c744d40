/*
 * Form for adding or editing a shipping address, chosen by a boolean in the launching bundle. In
 * edit mode onCreate splits the bean's address string into province, city and district names and
 * takes their ids from the bean. AddressPresenter calls back through the CityView methods.
 * showProvinces builds a three-level wheel picker whose selection overwrites those names and ids.
 * The save button hands the ids and bean to presenter.save. Picking a contact first passes a
 * runtime-permission check and then fills the name and phone fields from the contacts app.
 */
package com.garrarex.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garrarex.app.R;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.bean.city.City;
import com.garrarex.app.bean.city.District;
import com.garrarex.app.bean.city.Province;
import com.garrarex.app.callback.CityView;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.databinding.AddAddressBinding;
import com.garrarex.app.presenter.AddressPresenter;
import com.garrarex.app.ui.widget.wheel.builder.OptionsPickerBuilder;
import com.garrarex.app.ui.widget.wheel.listener.OnOptionsSelectListener2;
import com.garrarex.app.ui.widget.wheel.view.OptionsPickerView;
import com.garrarex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AddAddressActivity extends BaseActivity implements CityView, EasyPermissions.PermissionCallbacks {
    private AddAddressBinding binding;
    private AddressBean address;
    private AddressPresenter presenter;
    private OptionsPickerView<String> areaPicker;
    private boolean isAddMode;

    private String provinceName, cityName, districtName,
                   provinceId, cityId, districtId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_address);

        // Callers must put a Bundle under "add_or_edit", because getBundleExtra returns null when
        // it is missing; both launches in AddressManagerActivity do this.
        Bundle b = getIntent().getBundleExtra("add_or_edit");
        isAddMode = b.getBoolean("add_or_edit", false);
        if (!isAddMode) {
            address = (AddressBean) b.getSerializable("address_bean");
            // Returning here leaves the presenter and click listeners unset for this screen.
            if (address == null) {
                return;
            }

            // Relies on at least three space-separated parts, e.g. "P C D" gives P, C, D. Each
            // non-empty part is kept with its matching id from the bean.
            String[] strs = address.address_str.split(" ");

            if (StringUtil.isNotEmpty(strs[0])) {
                provinceName = strs[0];
                provinceId = address.provice_id;
            }
            if (StringUtil.isNotEmpty(strs[1])) {
                cityName = strs[1];
                cityId = address.city_id;
            }
            if (StringUtil.isNotEmpty(strs[2])) {
                districtName = strs[2];
                districtId = address.area_id;
            }
        }

        presenter = new AddressPresenter(this, this, isAddMode, address);

        bindListeners();
    }

    private void bindListeners() {
        binding.setAreaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaPicker();
            }
        });
        binding.setContactClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickContact();
            }
        });
        // 保存
        binding.setSaveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids come from the edit-mode bean or the last picker selection; in add mode
                // with no selection they are still null.
                presenter.save(isAddMode, provinceId, cityId, districtId, address);
            }
        });
    }

    /**
     * The picker exists only after showProvinces has run, so an earlier tap does nothing. The
     * keyboard is hidden so it does not cover the wheel.
     */
    private void showAreaPicker() {
        if (areaPicker != null) {
            hideKeyboard();
            areaPicker.show();
        }
    }

    /**
     * Request code 6 comes back through onPermissionsGranted, which calls this method again, so
     * the pick continues once access is granted.
     */
    private void pickContact() {
        if (hasPermissions(this, StoragePaths.CONTACTS_PERMISSIONS)) {
            Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactIntent, 1);
        } else {
            requestPermissions(this, R.string.permission_contact, 6, StoragePaths.CONTACTS_PERMISSIONS);
        }
    }

    /**
     * Only the result code is checked; request code 1 is the only one this screen starts.
     * getContactInfo's array holds the name at index 0 and the phone at index 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            String[] contactIds = presenter.getContactInfo(contactData);
            binding.nameEt.setText(contactIds[0]);
            binding.phoneEt.setText(contactIds[1]);

        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading2();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showLoadingError(String msg) {
        showToast((CharSequence) msg);
    }

    /**
     * Which of these two callbacks the presenter calls sets the title: this one the add title,
     * hideCityLoading the edit title.
     */
    @Override
    public void showCityLoading() {
        initTitleBar(true, getString(R.string.add_new_address), null, 0, null);
    }

    @Override
    public void hideCityLoading() {
        initTitleBar(true, getString(R.string.edit_address), null, 0, null);
    }

    /**
     * Builds three aligned lists for the wheel: province names, each province's city names, and
     * each city's district names. Index (i, j, k) maps back to
     * provinces.get(i).getCity().get(j).getDistrict().get(k). For example, a province with cities
     * of 3 and 1 districts gives options2[i] = [c0, c1] and options3[i] = [[d, d, d], [d]].
     */
    @Override
    public void showProvinces(List<Province> provinces) {
        List<String> options1Items = new ArrayList<>();
        List<List<String>> options2Items = new ArrayList<>();
        List<List<List<String>>> options3Items = new ArrayList<>();

        for (int i = 0; i < provinces.size(); i++) {
            options1Items.add(provinces.get(i).getName());
            int cityCount = provinces.get(i).getCity().size();
            List<String> child1 = new ArrayList<>();
            List<List<String>> child2 = new ArrayList<>();
            for (int j = 0; j < cityCount; j++) {
                int districtCount = ((City) provinces.get(i).getCity().get(j)).getDistrict().size();
                child1.add(((City) provinces.get(i).getCity().get(j)).getName());
                List<String> child2_ = new ArrayList<>();

                for (int k = 0; k < districtCount; k++) {
                    String districtName = ((District) ((City) provinces.get(i).getCity().get(j)).getDistrict().get(k)).getName();
                    child2_.add(districtName);
                }
                child2.add(child2_);
            }
            options2Items.add(child1);
            options3Items.add(child2);
        }
        areaPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener2() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The names are read back from the source list by index. If any of them equals the
                // picker's error placeholder, a toast is shown and the earlier selection is kept.
                String province = provinces.get(options1).getName();
                String city = ((City) provinces.get(options1).getCity().get(options2)).getName();
                String district = ((District) ((City) provinces.get(options1).getCity().get(options2)).getDistrict().get(options3)).getName();

                if (province.equals(getString(R.string.picker_view_error)) ||
                        city.equals(getString(R.string.picker_view_error)) ||
                        district.equals(getString(R.string.picker_view_error))) {
                    showToast((CharSequence) getString(R.string.picker_view_please_pick_right_area));
                    return;
                }
                provinceName = province;
                cityName = city;
                districtName = district;
                String areaName = province + " " + city + " " + district;

                provinceId = provinces.get(options1).getId();
                cityId = ((City) provinces.get(options1).getCity().get(options2)).getId();
                districtId = ((District) ((City) provinces.get(options1).getCity().get(options2)).getDistrict().get(options3)).getId();

                binding.areaTv.setText(areaName);
            }
        }).build();
        areaPicker.setPickerData(options1Items, options2Items, options3Items);
    }

    /**
     * These callbacks fill fields by the code shown, not by their names: error text goes to the
     * name field, city to phone, district to the area label, province to street, and street to
     * detail.
     */
    @Override
    public void showCityError(String errorMsg) {
        binding.nameEt.setText(errorMsg);
    }

    @Override
    public void showCityName(String cityName) {
        binding.phoneEt.setText(cityName);
    }

    @Override
    public void showDistrictName(String districtName) {
        binding.areaTv.setText(districtName);
    }

    @Override
    public void showProvinceName(String provinceName) {
        binding.streetEt.setText(provinceName);
    }

    @Override
    public void showStreetName(String streetName) {
        binding.detailEt.setText(streetName);
    }

    /**
     * The province is read from the name field and the city from the phone field.
     */
    @Override
    public String getSelectedProvince() {
        return binding.nameEt.getText().toString().trim();
    }

    @Override
    public String getSelectedCity() {
        return binding.phoneEt.getText().toString().trim();
    }

    /**
     * The three names are joined with no separator, e.g. "P"+"C"+"D" gives "PCD". An unset part
     * shows as "null" through string concatenation.
     */
    @Override
    public String getSelectedDistrict() {
        return provinceName + cityName + districtName;
    }

    @Override
    public String getSelectedStreet() {
        return binding.streetEt.getText().toString().trim();
    }

    @Override
    public String getDetailAddress() {
        return binding.detailEt.getText().toString().trim();
    }

    @Override
    public void showDetailAddress(String address) {
        showToast((CharSequence) address);
    }

    /**
     * The presenter reports a finished save by calling this. Finishing returns to the list, whose
     * onResume reloads it.
     */
    @Override
    public void showItem(Object data) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        switch (requestCode) {
            case 6:
                pickContact();
                break;
        }
    }

    /**
     * Only a permanent denial opens the settings dialog (code 5); a plain denial does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        switch (requestCode) {
            case 6:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                    showPermissionSettingsDialog(this, R.string.permission_contact, 5);
                }
                break;
        }
    }
}
