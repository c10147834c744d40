/*
 * Shows the guide pages by putting a GuideAdapter into the layout's ViewPager.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garrarex.app.R;
import com.garrarex.app.databinding.GuideBinding;
import com.garrarex.app.ui.adapter.GuideAdapter;

public class GuideActivity extends BaseActivity {

  private GuideBinding binding;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (GuideBinding) DataBindingUtil.setContentView(this, R.layout.activity_guide);

    initViews();
  }

  private void initViews() {
    // Only the pager holds the adapter; the activity keeps no reference to it.
    GuideAdapter adapter = new GuideAdapter(this);
    binding.guideViewPager.setAdapter(adapter);
  }
}
