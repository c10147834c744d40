/*
 * Lets the user type a keyword or tap a history tag to search, and keeps history and hot keyword
 * tags as TextViews in two layouts. SearchHistoryPresenter stores keywords and clears history, and
 * fills the layouts through the CustomerView callbacks below. A search with a non-empty keyword
 * saves it, replaces any open ProductListActivity with a new one carrying the keyword, and
 * finishes this screen. When the network is down, finishLoadMore shows a retry view that reloads
 * history only once a connection is available.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.callback.CustomerView;
import com.garrarex.app.databinding.ActivitySearchBinding;
import com.garrarex.app.presenter.SearchHistoryPresenter;
import com.garrarex.app.util.DisplayUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.StringUtil;

public class SearchActivity extends BaseActivity implements CustomerView {
    private ActivitySearchBinding binding;
    private SearchHistoryPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        initListeners();
        // The presenter is created after the listeners are set. The click handlers read the field
        // only when tapped, so this order works as long as no click arrives before this line.
        presenter = new SearchHistoryPresenter(this, this);
    }

    private void initListeners() {
        binding.setClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearHistory();
            }
        });
        binding.setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a keyword made only of spaces becomes empty and shows
                // the hint toast instead of searching.
                String key = binding.keywordInput.getText().toString().trim();
                search(key);
            }
        });
    }

    /**
     * Builds one tag: 10dp left and top margins, text size 12 (TextView's default unit, sp), a
     * rounded grey background, and 20dp by 5dp padding. Tapping the tag runs the same search as
     * the search button.
     */
    private View createTagView(final String keyword) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dipToPx(this, 10.0F), DisplayUtils.dipToPx(this, 10.0F), 0, 0);
        textView.setLayoutParams(params);
        textView.setText(keyword);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(this, R.color.home_normal_txt));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_gray_radius_bg);
        if (drawable != null) {
            // The bounds are set to the drawable's own minimum size before it is used as the
            // background.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setBackground(drawable);
        }
        textView.setPadding(DisplayUtils.dipToPx(this, 20.0F), DisplayUtils.dipToPx(this, 5.0F),
                DisplayUtils.dipToPx(this, 20.0F), DisplayUtils.dipToPx(this, 5.0F));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keyword);
            }
        });
        return textView;
    }

    private void search(String keyword) {
        // An empty or blank keyword never reaches the presenter or starts a new screen. It only
        // shows the input hint.
        if (StringUtil.isNotEmpty(keyword)) {
            // The static instance is finished first, so the earlier product list closes before the
            // new one opens.
            if (ProductListActivity.instance != null) {
                ProductListActivity.instance.finish();
            }
            presenter.saveKeyword(keyword);
            Bundle bundle = new Bundle();
            // product_type is passed as the string "1", not as an int, together with the keyword
            // in a bundle under "product_type_bundle".
            bundle.putString("product_type", String.valueOf(1));
            bundle.putString("keyword", keyword);
            openActivityWithBundle(this, ProductListActivity.class, "product_type_bundle", bundle);
            // Finishing here leaves only the new product list on top.
            this.finish();
        } else {
            showToast(getString(R.string.hint_input_product_name));
        }
    }

    @Override
    public void showCustomerEmpty() {
        // Empty history is shown by removing every tag. The hot layout is left unchanged.
        binding.historyLayout.removeAllViews();
    }

    @Override
    public void showCustomerError(String message) {
        // The message is shown as a tappable tag in the hot layout.
        binding.hotLayout.addView(createTagView(message));
    }

    @Override
    public void showCustomerInfo(String keyword) {
        binding.historyLayout.addView(createTagView(keyword));
    }

    /**
     * When first is true, the tag at index 0 is removed before the new keyword is appended at the
     * end. For example, with tags [a, b, c], first true and keyword d, the result is [b, c, d].
     */
    @Override
    public void showCustomerStatus(boolean first, String keyword) {
        if (first) {
            binding.historyLayout.removeViewAt(0);
        }
        binding.historyLayout.addView(createTagView(keyword));
    }

    @Override
    public void showLoadingDialog() {
        showLoading2();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showLoadingError(String error) {
        // "402" opens the error dialog and anything else becomes a toast. error must not be null.
        if (error.equals("402")) {
            showErrorDialog();
        } else {
            showToast(error);
        }
    }

    @Override
    public void finishLoadMore() {
        // Shows the disconnect view. Each call sets a new retry listener, which replaces the
        // previous one.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView refreshBtn = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry hides the view and reloads history only when the network is available.
                // Otherwise it shows a toast and the view stays visible.
                if (NetworkUtil.isNetworkAvailable(SearchActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.loadHistory();
                } else {
                    showToast(getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        binding.networkDisconnectView.setVisibility(View.GONE);
    }
}
