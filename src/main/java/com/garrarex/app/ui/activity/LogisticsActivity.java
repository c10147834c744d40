/*
 * Shows logistics details for one order. It reads the OrderInfoBean serialized under the
 * "orderInfoBean" extra, binds it to the layout and sets the title text. A missing extra leaves
 * the bound value null.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garrarex.app.R;
import com.garrarex.app.bean.OrderDetailBean;
import com.garrarex.app.databinding.ActivityLogisticsBinding;

public class LogisticsActivity extends BaseActivity {
    private ActivityLogisticsBinding binding;
    private OrderDetailBean.OrderInfoBean orderInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_logistics);
        orderInfo = (OrderDetailBean.OrderInfoBean) getIntent().getSerializableExtra("orderInfoBean");
        binding.setOrderInfo(orderInfo);
        initView();
    }

    void initView(){
        initTitleBar( true, getResources().getString(R.string.logistics_detail), null, 0,null);

    }
}
