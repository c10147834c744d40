package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.view.CommentView;

/**
 * 订单评价。The comment page is a web page that loads and submits by itself, so the presenter only
 * keeps the screen and its view.
 */
public class CommentPresenter {

    private Context context;
    private CommentView view;

    public CommentPresenter(Context context, CommentView view) {
        this.context = context;
        this.view = view;
    }
}
