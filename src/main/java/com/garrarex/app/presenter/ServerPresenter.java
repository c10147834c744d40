package com.garrarex.app.presenter;

import a.a.b_2;
import a.a.d_2;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.garrarex.app.R;
import com.garrarex.app.api.ServerApi;
import com.garrarex.app.bean.ServerBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.ServerView;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.StringUtil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Loads the service list and saves a QR code image to the device's media store.
 */
public class ServerPresenter implements ListDataView<ServerBean> {

    private Context context;
    private ServerView view;
    private ServerApi model;

    public ServerPresenter(Context context, ServerView view){
        this.context = context;
        this.view = view;
        this.model = new ServerApi();
    }

    /**
     * No network check is made first. A failure comes back through showLoadingError as a toast.
     */
    public void loadServers(){
        model.loadServers(context, this);
    }

    /**
     * An empty saved path shows pic_download_error as a toast. A non-empty path shows the success
     * text through showServerError, and a thrown error shows the failure text the same way.
     */
    public void saveQrCode(String url){
        // download the image in the background and register it in the media store
        b_2.a(new Callable<String>() {
            @Override
            public String call() throws InterruptedException, ExecutionException {
                String filePath = ImageFileUtil.saveImageFromUrl(context, url);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // The media store row carries only the DATA column, set to the saved path.
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return filePath;
            }
        }).b(a.a.g.a_2.a()).a(a.a.a.b.a_2.a()).a(new d_2() {
            @Override
            public void d_() {
                view.hideLoading();
            }
            @Override
            public void a_(Object result) {
                String s = (String) result;
                // A path that StringUtil reports as empty counts as a failed download, separate
                // from a thrown error.
                if(!StringUtil.isNotEmpty(s)){
                    view.showToast(context.getString(R.string.pic_download_error));
                }
                else{
                    view.showServerError(context.getString(R.string.save_qr_code_success));
                }
            }
            @Override
            public void a(a.a.b.b_2 d) {
                view.showLoading();
            }
            @Override
            public void a(Throwable e) {
                // The error is logged before the failure message is shown.
                e.printStackTrace();
                view.showServerError(context.getString(R.string.save_qr_code_failure));
            }
        });
    }

    @Override
    public void showListData(List<ServerBean> list) {
        view.showListData(list);
    }

    @Override
    public void showLoadingDialog() {
        view.showLoading();
    }

    @Override
    public void hideLoadingDialog() {
        view.hideLoading();
    }

    @Override
    public void showLoadingError(String msg) {
        view.showToast(msg);
    }
}
