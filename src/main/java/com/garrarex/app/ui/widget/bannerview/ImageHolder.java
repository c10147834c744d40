/*
 * Inflates the page layout through data binding and keeps the binding so that updateUI can load
 * into its image view; createView must run before updateUI, since binding is null until then. Each
 * page view has its own holder instance.
 */
package com.garrarex.app.ui.widget.bannerview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemImageBinding;

/**
 * 轮播图的一页：一张图片（item_image），按图片地址用 Glide 加载。
 */
public class ImageHolder {

    private ItemImageBinding binding;

    /**
     * 创建这一页的视图
     */
    public View createView(Context context, ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_image, parent, false);
        // 先执行绑定，之后设置的点击监听不会被绑定覆盖
        binding.executePendingBindings();
        return binding.getRoot();
    }

    /**
     * 显示一页的图片
     */
    public void updateUI(Context context, String url) {
        // default_pic is shown while the image loads and also when the load fails.
        Glide.with(context).load(url)
                .placeholder(R.mipmap.default_pic)
                .error(R.mipmap.default_pic)
                .into(binding.ivImage);
    }
}
