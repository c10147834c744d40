/*
 * Shows the feedback layout under a title bar whose back button closes the screen; it adds no
 * other behaviour.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garrarex.app.R;
import com.garrarex.app.databinding.FeedbackBinding;

public class FeedbackActivity extends BaseActivity {

  private FeedbackBinding binding;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (FeedbackBinding) DataBindingUtil.setContentView(this, R.layout.activity_feedback);

    initViews();
  }

  private void initViews() {
    // Passing null and 0 leaves the right side of the title bar without text, icon or handler.
    initTitleBar(true, getString(R.string.feedback), null, 0, null);
  }
}
