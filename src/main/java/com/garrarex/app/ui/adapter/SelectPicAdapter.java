/*
 * Shows up to nine picked image files as thumbnails, plus a trailing add tile while fewer than
 * nine are present. getItemCount and onBindViewHolder follow the same rule: n paths from 1 to 8
 * give n + 1 cells with the add tile last, 9 paths give nine image cells, and none gives a single
 * add tile. Taps go to OnPicActionListener as onPicClick with the position or as onAddPicClick.
 * The delete badge removes the path and redraws. Click handlers are attached only when a listener
 * has been set.
 */
package com.garrarex.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrarex.app.R;
import com.garrarex.app.databinding.SelectPicItemBinding;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片adapter
 */

public class SelectPicAdapter extends
    RecyclerView.Adapter<SelectPicAdapter.SelectPicViewHolder> {

  /**
   * Thumbnail edge in pixels: 90 dp times screen density, for example 180 px at density 2.0.
   */
  private int imageSize;
  private Context context;
  private ArrayList<String> picPaths;
  private OnPicActionListener listener;

  public SelectPicAdapter(Context context, ArrayList<String> picPaths) {
    this.context = context;
    // The list is kept by reference, so addPic and deletions also change the caller's list.
    this.picPaths = picPaths;
    imageSize = (int) (90 * context.getResources().getDisplayMetrics().density);
  }

  public void addPic(String path) {
    picPaths.add(path);
    notifyDataSetChanged();
  }

  public void setPicPaths(ArrayList<String> picPaths) {

    this.picPaths = picPaths;
    notifyDataSetChanged();
  }

  @Override
  public SelectPicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    SelectPicItemBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_select_pic, viewGroup, false);
    return new SelectPicViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(SelectPicViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    final SelectPicItemBinding binding = holder.binding;
    if (picPaths != null) {
      // With exactly nine paths, every cell is an image with a delete badge.
      if (picPaths.size() == 9) {
        /*最多图片数加载*/
        Glide.with(context)
            .load(new File(picPaths.get(position)))
            .override(imageSize, imageSize)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.picIcon);
        binding.deleteIcon.setVisibility(View.VISIBLE);
      } else if (picPaths.size() < 9 && picPaths.size() > 0) {
        /*非最多数*/
        if (position < picPaths.size()) {
          Glide.with(context)
              .load(new File(picPaths.get(position)))
              .override(imageSize, imageSize)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .into(binding.picIcon);
          binding.deleteIcon.setVisibility(View.VISIBLE);
        } else {
          /*addview加载*/
          Glide.with(context)
              .load(R.mipmap.ic_add_pic)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .override(imageSize, imageSize)
              .into(binding.picIcon);
          // The add tile has no delete badge; GONE also clears a badge left over from a recycled
          // image cell.
          binding.deleteIcon.setVisibility(View.GONE);
        }
      } else if (picPaths.size() == 0) {
        /*addview加载*/
        Glide.with(context)
            .load(R.mipmap.ic_add_pic)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .override(imageSize, imageSize)
            .into(binding.picIcon);
        binding.deleteIcon.setVisibility(View.GONE);
      }
    }

    if (listener != null) {
      binding.picIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (picPaths != null) {
            // Same rule as binding: with 9 paths every cell is a picture, and otherwise only
            // positions below the path count are pictures. For example, with 3 paths, position 3
            // is the add tile and calls onAddPicClick.
            if (picPaths.size() == 9 || (picPaths.size() != 0
                && position != picPaths.size())) {  //如果图片显示加载到最多图片或者有图片在加载的同时点击了某个图片
              listener.onPicClick(position);
            } else {  //如果图片没有最大或者无图片点了加载按钮
              listener.onAddPicClick();
            }
          }
        }
      });
      binding.deleteIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Removes by the position captured at bind time, then redraws so positions and the add
          // tile are worked out again. For example, deleting one of 9 paths leaves 8 and brings
          // back the add tile.
          picPaths.remove(position);
          notifyDataSetChanged();
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // A null or empty list gives 1 (the add tile), 1..8 paths give size + 1, and 9 gives 9.
    int result = 9;
    if (picPaths != null) {
      if (picPaths.size() == 9) {
        result = picPaths.size();
      } else if (picPaths.size() > 0 && picPaths.size() < 9) {
        result = picPaths.size() + 1;
      } else {
        result = 1;
      }
    } else {
      result = 1;
    }
    return result;
  }

  /**
   * Binding skips the click handlers while this is null, so rows bound earlier get handlers only
   * after a redraw.
   */
  public void setListener(OnPicActionListener listener) {
    this.listener = listener;
  }

  class SelectPicViewHolder extends RecyclerView.ViewHolder {

    private SelectPicItemBinding binding;

    SelectPicViewHolder(SelectPicItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public interface OnPicActionListener {

    /**
     * Called when the add tile is tapped.
     */
    void onAddPicClick();

    /**
     * Called with the tapped picture's position in the path list.
     */
    void onPicClick(int position);
  }
}
