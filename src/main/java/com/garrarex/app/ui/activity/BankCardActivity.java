/*
 * Shows the bank card layout and implements EmptyView. It maps show and hide loading to the base
 * loading dialog and load errors to a toast, and showItem ignores the item it is given.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garrarex.app.R;
import com.garrarex.app.databinding.BankCardBinding;
import com.garrarex.app.callback.EmptyView;

public class BankCardActivity extends BaseActivity implements EmptyView {

  private BankCardBinding binding;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (BankCardBinding) DataBindingUtil.setContentView(this, R.layout.activity_bank_card);
  }

  @Override public void showLoadingDialog() {
    showLoading();
  }

  @Override public void hideLoadingDialog() {
    hideLoading();
  }

  @Override public void showItem(Object t) {
  }

  @Override public void showLoadingError(String message) {
    // The cast picks the base toast overload.
    showToast((CharSequence) message);
  }
}
