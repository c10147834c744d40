/*
 * Loads each banner page's image from its path into the page's ImageView with Glide, showing
 * default_pic while loading and when the load fails.
 */
package com.garrarex.app.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：用 Glide 把图片地址加载到每页的 ImageView。
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path)
                .placeholder(R.mipmap.default_pic)
                .error(R.mipmap.default_pic)
                .into(imageView);
    }
}
