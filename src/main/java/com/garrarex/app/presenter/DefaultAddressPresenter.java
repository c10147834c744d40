/*
 * Loads addresses through SelectedAddressStore for a screen that shows the default address apart
 * from the selectable list. Requests set loadMode and pageIndex and pass this presenter as the
 * callback. showListData takes the entry with is_default 1 out of each page, stores a copy in the
 * model as the selected address, shows it, and gives the remaining entries to the adapter.
 * getDefaultAddress later reads back what the store holds.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.SelectedAddressStore;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.callback.AddressView;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.ui.adapter.AddressSelectAdapter;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class DefaultAddressPresenter implements ListDataView<AddressBean> {

    private Context context;
    private SelectedAddressStore model;
    private AddressView view;
    private AddressSelectAdapter adapter;

    private int loadMode = 1;
    private int pageIndex;

    public DefaultAddressPresenter(Context context, AddressView view, AddressSelectAdapter adapter){
        this.context = context;
        this.view = view;
        this.adapter = adapter;
        this.model = new SelectedAddressStore();
    }

    /**
     * This starts again from the first page. No network check is made before the request.
     */
    public void loadAddresses(){
        loadMode = 1;
        pageIndex = 0;
        model.loadAddresses(loadMode, context, pageIndex, this);
    }

    /**
     * Works the same as loadAddresses.
     */
    public void refresh(){
        loadMode = 1;
        pageIndex = 0;
        model.loadAddresses(loadMode, context, pageIndex, this);
    }

    /**
     * Raises pageIndex before the request. showLoadingError undoes this if the next page fails.
     */
    public void loadMore(){
        loadMode = 2;
        pageIndex++;
        model.loadAddresses(loadMode, context, pageIndex, this);
    }

    @Override
    public void showListData(List<AddressBean> list) {
        if(CollectionUtil.isNotEmpty(list)){
            AddressBean address = null;
            // the default address is shown apart and taken out of the list
            for (AddressBean addressObj : list) {
                if(addressObj.is_default==1){
                    // Builds a new AddressBean from the fields, so the object stored and shown is
                    // a separate instance from the list entry removed below.
                    address = new AddressBean(addressObj.id, addressObj.customer_name,
                            addressObj.telephone, addressObj.address_str, addressObj.address,
                            addressObj.is_default, addressObj.provice_id, addressObj.city_id,
                            addressObj.area_id, addressObj.identity_number);
                    model.setSelectedAddress(address);
                    view.showAddress(address);
                    // The break comes right after the removal, so the for-each never advances past
                    // a changed list. Only the first default entry is taken out.
                    list.remove(addressObj);
                    break;
                }
            }
            // The adapter gets the list without the default entry.
            adapter.setAddresses(list);
            // Reached only on a first-page load where no entry has is_default 1.
            if(address==null && loadMode==1){
                view.hideAddress();
            }
        } else if (loadMode == 1) {
            // A first page with no address empties the list and hides the default.
            adapter.setAddresses(list);
            view.hideAddress();
        }
    }

    @Override
    public void showLoadingError(String msg) {
        // A failed next page puts pageIndex back, so a later loadMore retries the same page.
        if (loadMode == 2) {
            pageIndex--;
        }
        view.showToast(msg);
    }

    @Override
    public void showLoadingDialog() {
        view.showErrorCode(loadMode);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    public AddressBean getDefaultAddress(){
        return model.getSelectedAddress();
    }
}
