/*
 * Implements the filter panel for the product list: a minimum and maximum price field, a list of
 * tag groups, and reset and confirm buttons. On creation it reads the saved brand, category and
 * category-descendant values from preferences and asks ScreenPresenter for the matching options.
 * The presenter fills GroupTagAdapter, and a tag selection sends the chosen category back to the
 * presenter for a reload. On confirm, the checked ids for each group and the trimmed price text go
 * to the ScreeningListener set by the host.
 */
package com.garrarex.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ScreenBean;
import com.garrarex.app.callback.ListView2;
import com.garrarex.app.presenter.ScreenPresenter;
import com.garrarex.app.ui.adapter.GroupTagAdapter;
import com.garrarex.app.ui.widget.NotScrollableListView;
import com.garrarex.app.util.PreferenceUtil;

import java.util.List;

/**
 * 商品列表的筛选Fragment
 */
public class ScreeningFragment extends BaseFragment implements ListView2 {
    private EditText minPriceEt;
    private EditText maxPriceEt;
    private TextView resetButton, sureButton;
    private NotScrollableListView tagList;
    private ScreenPresenter presenter;
    private GroupTagAdapter tagAdapter;
    private Context context2;
    private String brand = "";
    private String category = "";
    private String categoryDescendant = "";
    /**
     * Must be set through setListener before the confirm button is tapped, since the click uses it
     * without a null check.
     */
    private ScreeningListener listener;

    @Override
    public void showErrorCode(int statusCode) {
        try {
            showLoading3();
        } catch (Exception e) {
        }
    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void finishRefresh() {

    }

    /**
     * Callback for the host. applyFilter receives comma-free strings exactly as the presenter and
     * the price fields return them, and the prices may be empty.
     */
    public interface ScreeningListener {
        void applyFilter(String brandleast, String category, String categoryDescendant, String minPrice, String maxPrice);

        void clearFilter();
    }

    @Override
    public void showLoading() {
        dismissLoading();
    }

    @Override
    public void showToast(String msg) {
        // Any loading indicator is dismissed first. The code "402" opens the share dialog, and
        // other messages go to the inherited CharSequence overload; the cast is what keeps this
        // call from recursing into this method.
        dismissLoading();
        if (msg.equals("402")) {
            showShareDialog();
        } else {
            showToast((CharSequence) msg);
        }
    }

    public void setListener(ScreeningListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_screening, null);
        context2 = getActivity();
        initViews(v);
        // The tag list must be built before the presenter, because ScreenPresenter takes
        // tagAdapter in its constructor.
        initTagList(v);

        presenter = new ScreenPresenter(context, this, tagAdapter);
        // Missing preference entries default to empty strings, which load the unfiltered options.
        brand = PreferenceUtil.getInstance(context).getStringOrDefault("brand", "");
        category = PreferenceUtil.getInstance(context).getStringOrDefault("category", "");
        categoryDescendant = PreferenceUtil.getInstance(context).getStringOrDefault("category-descendant", "");
        presenter.loadScreenOptions(brand, category, categoryDescendant);
        return v;
    }

    private void initViews(View v) {
        minPriceEt = (EditText) v.findViewById(R.id.et_minprice);
        maxPriceEt = (EditText) v.findViewById(R.id.et_maxprice);
        resetButton = (TextView) v.findViewById(R.id.tv_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the price fields and reloads the options with no brand or
                // category. The saved preferences are left unchanged.
                resetPrices();
                presenter.loadScreenOptions("", "", "");
            }
        });
        sureButton = (TextView) v.findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearFilter runs before applyFilter so the host drops the previous filter before
                // applying the new one.
                listener.clearFilter();
                listener.applyFilter(presenter.getCheckedIds("brand"), presenter.getCheckedIds("category"),
                        presenter.getCheckedIds("category-descendant"), getMinPrice(), getMaxPrice());
            }
        });
    }

    private void initTagList(View v) {
        tagList = (NotScrollableListView) v.findViewById(R.id.lv_taglist);
        tagAdapter = new GroupTagAdapter(context2,
                new GroupTagAdapter.GroupTagListener() {

                    @Override
                    public void onTagSelected(String categoryId) {
                        presenter.loadScreenOptions("",categoryId,"");
                    }

                    @Override
                    public void onGroupsChanged(List<ScreenBean.GroupTags> groups) {
                        // The presenter's regrouped tags are fed back into the same adapter.
                        tagAdapter.setGroups(groups);
                    }
                });
        tagList.setAdapter(tagAdapter);
    }

    private String getMinPrice() {
        // Returns the trimmed text, which may be empty; the number is not parsed here.
        return minPriceEt.getText().toString().trim();
    }

    private String getMaxPrice() {
        return maxPriceEt.getText().toString().trim();
    }

    /**
     * 重置价格范围
     */
    private void resetPrices() {
        minPriceEt.setText("");
        maxPriceEt.setText("");
    }

}
