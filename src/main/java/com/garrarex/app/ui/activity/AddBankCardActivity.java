/*
 * Only inflates the add-bank-card layout through data binding; no listeners or data are attached
 * to the binding it keeps.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garrarex.app.R;
import com.garrarex.app.databinding.AddBankCardBinding;

public class AddBankCardActivity extends BaseActivity {
    private AddBankCardBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_bank_card);

    }
}
