/*
 * Pages through three fixed onboarding images in a ViewPager. The constructor fills the page list
 * with image resource ids. instantiateItem inflates a fresh item_guide view per page, adds it to
 * the container and returns the view itself as the page key. That is why isViewFromObject compares
 * by identity and destroyItem removes that same object. Only the last page reacts to taps: it
 * stores "first_use_app" as true in preferences and opens LoginActivity.
 */
package com.garrarex.app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrarex.app.R;
import com.garrarex.app.databinding.GuideItemBinding;
import com.garrarex.app.ui.activity.LoginActivity;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter {

    private Activity activity;
    private List<Integer> pages;

    public GuideAdapter(Activity activity) {
        this.activity = activity;
        pages = new ArrayList<>();
        pages.add(R.mipmap.bg_guide1);
        pages.add(R.mipmap.bg_guide2);
        pages.add(R.mipmap.bg_guide3);
    }

    @Override
    public int getCount() {
        return CollectionUtil.sizeOf(pages);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GuideItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_guide, container, false);
        binding.guideImage.setImageResource(pages.get(position));
        // With three pages only position 2 gets the click listener; earlier pages do not respond
        // to taps.
        if (position == pages.size() - 1) {
            binding.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before LoginActivity starts, so it is stored even if the
                    // user goes no further than the login screen.
                    PreferenceUtil.getInstance(activity).putBoolean("first_use_app", true);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
                }
            });
        }
        View view = binding.getRoot();
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
