/*
 * LoadingView plus a generic result carrying a value of type T and two strings.
 */
package com.garrarex.app.callback;

public interface ResultView<T> extends LoadingView {

    void showResult(T t, String res, String msg);
}
