/*
 * Shows the activity_product_details layout through data binding. onCreate only inflates it and
 * stores the generated binding; nothing else loads data or sets listeners here.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garrarex.app.R;
import com.garrarex.app.databinding.ActivityProductDetailsBinding;

public class ProductDetailsActivity extends BaseActivity {


    private ActivityProductDetailsBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_product_details);
    }
}
