/*
 * Connects an address list screen to AddressApi. Each request first goes through checkNetwork,
 * which ends the view's refresh and lets the call go on when a network is available, or ends
 * load-more, calls showLoading and stops when none is. Pages come back through the ListDataView
 * callbacks, which pass them to the adapter. loadMode (1 for a first page, 2 for the next) and
 * pageIndex are shared by the request methods and the error callback, so a failed next-page load
 * can step the page back. Row actions index into model.getAddresses().
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.AddressApi;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.callback.CollectionView;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.LoadingView;
import com.garrarex.app.ui.adapter.AddressAdapter;
import com.garrarex.app.util.NetworkUtil;

import java.util.List;

public class AddressPresenter2 implements ListDataView<AddressBean> {

    private Context context;
    private AddressApi model;
    private CollectionView view;
    private AddressAdapter adapter;

    /**
     * 1 marks a first-page load and 2 a next-page load. showLoadingDialog passes it to the view
     * and showLoadingError reads it.
     */
    private int loadMode = 1;
    /**
     * Zero-based page number sent with each request. loadAddresses and refresh reset it to 0, and
     * loadMore adds one before calling the model.
     */
    private int pageIndex;

    public AddressPresenter2(Context context, CollectionView view, AddressAdapter adapter){
        this.context = context;
        this.view = view;
        this.adapter = adapter;
        this.model = new AddressApi();
    }

    public void loadAddresses(){
        if(checkNetwork()){
            loadMode = 1;
            pageIndex = 0;
            model.loadAddresses(context, loadMode, pageIndex, this);
        }
    }

    /**
     * Sends the action for the address at position through model.saveAddress, using the context
     * argument rather than the field. The local list is edited only when the model calls
     * hideLoadingDialog on this callback.
     */
    public void handleAddressAction(Context context, int action, final int position){
        if(checkNetwork()){
            // position must be a valid index into model.getAddresses(), or get throws before any
            // request is made.
            model.saveAddress(context, action, model.getAddresses().get(position), new LoadingView() {
                @Override
                public void showLoadingDialog() {
                    view.showErrorCode(0);
                }

                @Override
                public void hideLoadingDialog() {
                    // 3 deletes the address, 4 makes it the only default one
                    if(action==3){
                        // Removing by index shifts later entries down by one, so any position past
                        // this one held elsewhere now points at the next address.
                        model.getAddresses().remove(position);
                    }
                    else if(action==4){
                        // Clearing every flag first leaves exactly one default. For example, if
                        // entry 0 was default and position is 2, entry 0 ends with is_default 0
                        // and entry 2 with 1.
                        for (AddressBean addressObj : model.getAddresses()) {
                            addressObj.is_default = 0;
                        }
                        model.getAddresses().get(position).is_default = 1;
                    }
                    // Redraws the rows so they match the edited list before the loading state is
                    // ended.
                    adapter.notifyDataSetChanged();
                    view.showLoading();
                }

                @Override
                public void showLoadingError(String msg) {
                    view.showToast(msg);
                }
            });
        }
    }

    public AddressBean getAddress(int position) {
        return model.getAddresses().get(position);
    }

    public void refresh(){
        if(checkNetwork()){
            loadMode = 1;
            pageIndex = 0;
            model.loadAddresses(context, loadMode, pageIndex, this);
        }
    }

    public void loadMore(){
        if(checkNetwork()){
            loadMode = 2;
            pageIndex++;
            model.loadAddresses(context, loadMode, pageIndex, this);
        }
    }

    @Override
    public void showListData(List<AddressBean> addresses) {
        // An empty list reaches the adapter too, so a refresh that empties the list is shown.
        adapter.setAddresses(addresses);
    }

    @Override
    public void showLoadingError(String msg) {
        // Only a failed next-page load rolls pageIndex back, so the next loadMore asks for the
        // same page again. For example, if page 3 fails, pageIndex returns to 2.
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

    /**
     * Called before each request; when it returns false the model is not contacted.
     */
    private boolean checkNetwork(){
        if(NetworkUtil.isNetworkAvailable(context)){
            view.finishRefresh();
            return true;
        }
        else{
            view.finishLoadMore();
            view.showLoading();
            return false;
        }
    }
}
