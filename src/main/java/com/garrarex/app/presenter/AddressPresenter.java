/*
 * Drives an address edit screen. The constructor fills the view, either in its loading state for a
 * new address or with the fields of an existing one, and starts loading the region list through
 * AddressRepository, passing the provinces and loading events on to the view. getContactInfo reads
 * a name and a first phone number from the contacts provider for a picked contact URI. save builds
 * an AddressBean from the typed values and the view's region selections, validates it and hands it
 * to the repository, which reports back through this presenter's ItemView methods, each relayed to
 * the view.
 */
package com.garrarex.app.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.garrarex.app.R;
import com.garrarex.app.api.AddressRepository;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.bean.city.Province;
import com.garrarex.app.callback.CityView;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.util.StringUtil;

import java.util.List;

public class AddressPresenter implements ItemView {
    private Context context;
    private CityView view;
    private boolean isNew;
    private AddressRepository model;

    /**
     * isNew decides between the loading state and prefilling; when it is false, address must be
     * non-null because its fields are read directly. The region load starts in both cases.
     */
    public AddressPresenter(Context context, CityView view, boolean isNew, AddressBean address) {
        this.context = context;
        this.view = view;
        this.isNew = isNew;
        if (isNew) {
            view.showCityLoading();
        } else {
            // editing an existing address: fill in its fields
            view.hideCityLoading();
            view.showCityError(address.customer_name);
            view.showCityName(address.telephone);
            view.showDistrictName(address.address_str);
            view.showProvinceName(address.address);
            view.showStreetName(address.identity_number);
        }

        model = new AddressRepository();
        model.loadRegions(context, new ListDataView<Province>() {
            @Override
            public void showListData(List<Province> data) {
                view.showProvinces(data);
            }

            @Override
            public void showLoadingDialog() {
                view.showLoadingDialog();
            }

            @Override
            public void hideLoadingDialog() {
                view.hideLoadingDialog();
            }

            @Override
            public void showLoadingError(String error) {
                view.showLoadingError(error);
            }
        });
    }

    /**
     * Returns a two-element array with the name at index 0 and the phone at index 1, or null when
     * the provider query gives no cursor. The phone slot stays null when the contact has no phone
     * row. The contact's _ID from the first query is the key for the second query on the phone
     * table, so that query depends on the first row being read.
     */
    public String[] getContactInfo(Uri contactUri) {
        String[] contactInfo = new String[2];
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(contactUri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int name_index = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
            String name = cursor.getString(name_index);
            contactInfo[0] = name;

            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{id}, null);

            if (phoneCursor != null) {
                // a contact may have no phone number
                if (phoneCursor.moveToFirst()) {
                    String phoneResult = phoneCursor.getString(
                            phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactInfo[1] = phoneResult;
                }
                phoneCursor.close();
            }
            cursor.close();
            return contactInfo;
        }

        return null;
    }

    /**
     * For a new address the id is null and the default flag is 0; for an edit both are copied from
     * the passed address, so address may be null only when isNew is true. Nothing is sent unless
     * checkInput passes.
     */
    public void save(boolean isNew, String name, String phone, String identity, AddressBean address) {
        AddressBean addressBean;
        if (isNew) {
            addressBean = new AddressBean(null, view.getSelectedProvince(),
                    view.getSelectedCity(), view.getSelectedDistrict(),
                    view.getSelectedStreet(), 0, name, phone, identity,
                    view.getDetailAddress());
        } else {
            addressBean = new AddressBean(address.id, view.getSelectedProvince(),
                    view.getSelectedCity(), view.getSelectedDistrict(),
                    view.getSelectedStreet(), address.is_default, name, phone, identity,
                    view.getDetailAddress());
        }
        if (checkInput(addressBean)) {
            model.saveAddress(context, isNew, addressBean, this);
        }
    }

    /**
     * Checks the fields in a fixed order: name, phone, region string, detail address. Only the
     * first failure's message is shown through view.showDetailAddress, and the result is true only
     * when all checks pass. The phone rule is RegisterPresenter.isValidPhone, and the region
     * string is also rejected when it equals the literal "nullnullnull".
     */
    private boolean checkInput(AddressBean bean) {
        boolean result = false;
        if (!StringUtil.isNotEmpty(bean.customer_name)) {
            view.showDetailAddress(context.getString(R.string.please_enter_the_name_of_the_consignee));
        } else if (!RegisterPresenter.isValidPhone(bean.telephone)) {
            view.showDetailAddress(context.getString(R.string.please_enter_contact_information));
        } else if (!StringUtil.isNotEmpty(bean.address_str) || bean.address_str.equals("nullnullnull")) {
            view.showDetailAddress(context.getString(R.string.please_select_area));
        } else if (!StringUtil.isNotEmpty(bean.address)) {
            view.showDetailAddress(context.getString(R.string.please_enter_the_detailed_address));
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public void showLoadingDialog() {
        view.showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        view.hideLoadingDialog();
    }

    @Override
    public void showLoadingError(String error) {
        view.showLoadingError(error);
    }

    @Override
    public void showItem(Object data) {
        view.showItem(data);
    }
}
