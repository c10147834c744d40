/*
 * Lists server entries from ServerApi and saves a QR code image, handing list results and loading
 * states straight to the ServerView. saveQrCode downloads the image on an RxJava io thread,
 * registers it in the MediaStore when a path comes back, and reports on the main thread. The
 * loading dialog opens on subscribe and closes on completion or error.
 */
package com.garrarex.app.presenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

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
     * There is no network check before this request; results return through this class's
     * ListDataView methods.
     */
    public void loadServers(){
        model.loadServers(context, this);
    }

    public void saveQrCode(String url){
        // download the image in the background and register it in the media store
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws InterruptedException, ExecutionException {
                // Runs on the io scheduler, so the blocking download stays off the main thread.
                String filePath = ImageFileUtil.saveImageFromUrl(context, url);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // The insert runs only when saveImageFromUrl returned a non-empty path.
                if(StringUtil.isNotEmpty(filePath)){
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                // The path is returned even when it is empty. A null return makes RxJava 2
                // fromCallable signal onError.
                return filePath;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onComplete() {
                view.hideLoadingDialog();
            }
            @Override
            public void onNext(Object result) {
                String s = (String) result;
                // An empty path shows pic_download_error through showLoadingError; a non-empty one
                // sends save_qr_code_success to showServerError.
                if(!StringUtil.isNotEmpty(s)){
                    view.showLoadingError(context.getString(R.string.pic_download_error));
                }
                else{
                    view.showServerError(context.getString(R.string.save_qr_code_success));
                }
            }
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                view.showLoadingDialog();
            }
            @Override
            public void onError(Throwable e) {
                // Reached when the download or insert throws. It closes the dialog and shows
                // save_qr_code_failure.
                e.printStackTrace();
                view.hideLoadingDialog();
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
        view.showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        view.hideLoadingDialog();
    }

    @Override
    public void showLoadingError(String msg) {
        view.showLoadingError(msg);
    }
}
