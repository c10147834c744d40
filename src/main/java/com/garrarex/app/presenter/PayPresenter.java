/*
 * Handles the payment step for a ProfileView. pay sends pre-pay data through PrePayApi and shows
 * the group number when the response code is 200. saveQrCode downloads an image on an RxJava io
 * thread, registers it in the MediaStore, and reports the result on the main thread. checkNetwork
 * is public, and neither pay nor saveQrCode calls it themselves.
 */
package com.garrarex.app.presenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.garrarex.app.R;
import com.garrarex.app.api.PrePayApi;
import com.garrarex.app.bean.PayResulutBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ProfileView;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.StringUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class PayPresenter {

    private Context context;
    private PrePayApi model;
    private ProfileView view;

    public PayPresenter(Context context, ProfileView view){
        this.context = context;
        this.view = view;
        this.model = new PrePayApi(context);
    }

    /**
     * Returns whether NetworkUtil reports a network. On true it finishes the view's refresh; on
     * false it finishes load-more and calls showLoading.
     */
    public boolean checkNetwork(){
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

    public void pay(String order_number,String consume_price,String paymentView,
                    String frontNotifyUrl,String backUrl,String pay_extra){
        // All six strings are passed to the model unchanged, with an anonymous callback for the
        // result.
        model.requestPrePay(order_number, consume_price, paymentView, frontNotifyUrl,
                backUrl, pay_extra, new ItemView<PayResulutBean>() {
                    @Override
                    public void showItem(PayResulutBean item) {
                        // Any other code makes no view call from this callback.
                        if(item.getCode()==200){
                            view.showProfileError(item.getGroup_number());
                        }
                    }
                    @Override
                    public void showLoadingDialog() {
                        // Passes 0 to showErrorCode when loading starts, since there is no paging
                        // mode here.
                        view.showErrorCode(0);
                    }

                    @Override
                    public void hideLoadingDialog() {
                        view.showLoading();
                    }

                    @Override
                    public void showLoadingError(String msg) {
                        view.showToast(msg);
                    }
                });
    }

    public void saveQrCode(String url){
        // download the image in the background and register it in the media store
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws InterruptedException, ExecutionException {
                // Runs on the io scheduler, so the download blocks a background thread and not the
                // UI.
                String filePath = ImageFileUtil.saveImageFromUrl(context, url);
                ContentValues values = new ContentValues();
                // The path is put into the values before the check, but insert runs only when
                // saveImageFromUrl returned a non-empty path.
                values.put(MediaStore.Images.Media.DATA, filePath);
                if(StringUtil.isNotEmpty(filePath)){
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                // The path is returned either way so onNext can pick the message. RxJava 2
                // fromCallable does not emit null, so a null path goes to onError instead.
                return filePath;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onComplete() {
                view.showLoading();
            }
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Called on subscribing, before the download starts.
                view.showErrorCode(0);
            }
            @Override
            public void onNext(Object result) {
                String s = (String) result;
                // An empty path shows pic_download_error as a toast; a non-empty one sends
                // save_qr_code_success to showProfileInfo.
                if(!StringUtil.isNotEmpty(s)){
                    view.showToast(context.getString(R.string.pic_download_error));
                }
                else{
                    view.showProfileInfo(context.getString(R.string.save_qr_code_success));
                }
            }
            @Override
            public void onError(Throwable e) {
                // Reached when the download or insert throws. It prints the trace, calls
                // showLoading as onComplete does, and shows save_qr_code_failure.
                e.printStackTrace();
                view.showLoading();
                view.showProfileInfo(context.getString(R.string.save_qr_code_failure));
            }
        });
    }
}
