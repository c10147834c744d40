/*
 * Loads category screen content from three endpoints and turns it into rows for list views.
 * loadCategories and loadRecommendedProducts both append to the shared homeItems list, tagging
 * each entry with an integer type from 1 to 5. Each of them passes that whole accumulated list to
 * its view. searchBrands instead turns a LetterBrand list into CurrentLetterBean rows through
 * LetterBrand.getCurrentList. Every request runs the same callback order: onBefore clears
 * lastResult and shows loading, convertSuccess parses the body loosely into lastResult and then
 * into the typed bean, onSuccess or onError reports, and onAfter hides loading.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.BaseBody;
import com.garrarex.app.bean.HomeRvBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.bean.brand.BrandBean;
import com.garrarex.app.bean.brand.BrandItemBean;
import com.garrarex.app.bean.brand.CurrentLetterBean;
import com.garrarex.app.bean.brand.LetterBrand;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CategoryApi {
    private Context context;
    /**
     * Rows built by the loaders, in the order they were added. This class only ever appends to the
     * list, so successive loadCategories and loadRecommendedProducts calls build on each other,
     * and the view always receives the full list.
     */
    private List<HomeRvBean> homeItems;

    /**
     * Latest untyped parse of a response body. One field is shared by all three requests of this
     * instance, and onError reads it to show the server's own error.
     */
    BaseBean lastResult;

    public CategoryApi(Context mFragment) {
        this.context = mFragment;
        homeItems = new ArrayList<>();
    }

    public void loadCategories(String category_id, final ListDataView<HomeRvBean> view) {
        HashMap<String, String> queryParams = new HashMap<>();
        // The category_id parameter is sent only when it is not empty, so an empty id requests the
        // endpoint without it.
        if (StringUtil.isNotEmpty(category_id)) {
            queryParams.put("category_id", category_id);
        }
        HttpUtil.request(context, "https://rest.shop.example/CategoryList", queryParams, new AbsCallback<BaseBean<BrandBean>>() {
            @Override
            public BaseBean<BrandBean> convertSuccess(Response response) throws IOException {
                String ret = response.body().string();
                try {
                    // A failure here is swallowed and leaves lastResult null, so the typed
                    // parse below still runs.
                    lastResult = new Gson().fromJson(ret, BaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Gson().fromJson(ret, new TypeToken<BaseBean<BrandBean>>() {
                }.getType());
            }

            @Override
            public void onSuccess(BaseBean<BrandBean> response, Call call, Response response1) {
                if (response.getSuccess() == 1) {
                    BrandBean data = response.getCallInfo();
                    // Each section is added only when it has data: the category picture as type 1
                    // when it has ad pictures, the whole brand list as a single type 2 row, and
                    // each grade entry as its own type 3 row. For example, a picture with ads, two
                    // brands and three grades add 1 + 1 + 3 = 5 rows.
                    if (data.categoryPic != null && CollectionUtil.isNotEmpty(data.categoryPic.ad_picture)) {
                        addHomeItem(1, data.categoryPic);
                    }
                    if (CollectionUtil.isNotEmpty(data.brandList)) {
                        addHomeItem(2, data.brandList);
                    }

                    if (CollectionUtil.isNotEmpty(data.gradeList)) {
                        for (BrandItemBean brandItemBean : data.gradeList) {
                            addHomeItem(3, brandItemBean);
                        }
                    }

                    // The view gets homeItems itself, including any rows added by earlier calls on
                    // this instance.
                    view.showListData(homeItems);

                } else if (StringUtil.isNotEmpty(response.getErrorCode()) && response.getErrorCode().equals("402")) {
                    // Error code "402" is shown as the message itself. Any other failure shows the
                    // server message, or an empty string if there is none.
                    view.showLoadingError(response.getErrorCode());
                } else {
                    view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                }
            }

            @Override
            public void onError(Call call, Response response, final Exception error) {
                super.onError(call, response, error);
                // lastResult is non-null only if this request's body parsed as a BaseBean. In that
                // case a failed typed parse still reports the server's error code or message;
                // otherwise the no_more_data string is shown.
                if (lastResult != null) {
                    if (StringUtil.isNotEmpty(lastResult.getErrorCode()) && lastResult.getErrorCode().equals("402")) {
                        view.showLoadingError(lastResult.getErrorCode());
                    } else {
                        view.showLoadingError(StringUtil.isNotEmpty(lastResult.getErrorMsg()) ? lastResult.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    view.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<BrandBean> response, @Nullable Exception error) {
                super.onAfter(response, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                lastResult = null;
                view.showLoadingDialog();
            }

        });
    }

    public void searchBrands(String category_id, final ListDataView<CurrentLetterBean> view) {
        HashMap<String, String> queryParams = new HashMap<>();
        // Unlike loadCategories, this method always puts category_id into the query.
        queryParams.put("category_id", category_id);
        HttpUtil.request(context, "https://rest.shop.example/SearchBrandList", queryParams, new AbsCallback<BaseBean<List<LetterBrand>>>() {
            @Override
            public BaseBean<List<LetterBrand>> convertSuccess(Response response) throws IOException {
                String ret = response.body().string();
                try {
                    lastResult = new Gson().fromJson(ret, BaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Gson().fromJson(ret, new TypeToken<BaseBean<List<LetterBrand>>>() {
                }.getType());
            }

            @Override
            public void onSuccess(BaseBean<List<LetterBrand>> response, Call call, Response response1) {
                if (response.getSuccess() == 1) {
                    // LetterBrand.getCurrentList converts the returned LetterBrand list into the
                    // CurrentLetterBean rows the view shows. homeItems is not touched by this
                    // request.
                    List<CurrentLetterBean> letterItems = LetterBrand.getCurrentList(response.getCallInfo());
                    view.showListData(letterItems);
                } else if (StringUtil.isNotEmpty(response.getErrorCode()) && response.getErrorCode().equals("402")) {
                    view.showLoadingError(response.getErrorCode());
                } else {
                    view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                }
            }

            @Override
            public void onError(Call call, Response response, final Exception error) {
                super.onError(call, response, error);
                if (lastResult != null) {
                    if (StringUtil.isNotEmpty(lastResult.getErrorCode()) && lastResult.getErrorCode().equals("402")) {
                        view.showLoadingError(lastResult.getErrorCode());
                    } else {
                        view.showLoadingError(StringUtil.isNotEmpty(lastResult.getErrorMsg()) ? lastResult.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    view.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<List<LetterBrand>> response, @Nullable Exception error) {
                super.onAfter(response, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                lastResult = null;
                view.showLoadingDialog();
            }

        });
    }

    public void loadRecommendedProducts(final int action, final String category_id, final int page, final ListDataView<HomeRvBean> view) {
        HashMap<String, String> queryParams = new HashMap<>();
        // offset and limit for paging, 20 items per page
        queryParams.put("o", String.valueOf(Integer.valueOf("20") * page));
        queryParams.put("l", "20");
        queryParams.put("category_id", category_id);
        HttpUtil.request(context, "https://rest.shop.example/CategoryRecommendProductList", queryParams, new AbsCallback<BaseBean<BaseBody<ProductListBean>>>() {

            @Override
            public BaseBean<BaseBody<ProductListBean>> convertSuccess(Response response) throws IOException {
                String ret = response.body().string();
                try {
                    lastResult = new Gson().fromJson(ret, BaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Gson().fromJson(ret, new TypeToken<BaseBean<BaseBody<ProductListBean>>>() {
                }.getType());
            }

            @Override
            public void onSuccess(BaseBean<BaseBody<ProductListBean>> response, Call call, Response response1) {
                // A null parsed body skips every branch, so this method gives the view neither
                // data nor an error.
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        List<ProductListBean> zeroPrices = response.getCallInfo().list;
                        if (CollectionUtil.isNotEmpty(zeroPrices)) {
                            // The type 4 row goes in before the products only for action 0 or 1.
                            // Other actions append product rows without it.
                            if (action == 0 || action == 1) {
                                homeItems.add(new HomeRvBean(4, null));
                            }
                            // two products per row
                            for (int i = 0; i < zeroPrices.size(); i += 2) {
                                List<ProductListBean> itemList = new ArrayList<>();
                                itemList.add(zeroPrices.get(i));
                                if (i < zeroPrices.size() - 1) {
                                    itemList.add(zeroPrices.get(i + 1));
                                }
                                homeItems.add(new HomeRvBean(5, itemList));
                            }
                            view.showListData(homeItems);
                        } else {
                            // An empty page is reported through showLoadingError with no_more_data
                            // rather than shown as data.
                            view.showLoadingError(context.getString(R.string.no_more_data));
                        }

                    } else if (StringUtil.isNotEmpty(response.getErrorCode()) && response.getErrorCode().equals("402")) {
                        view.showLoadingError(response.getErrorCode());
                    } else {
                        // Unlike the other loaders here, an empty server message falls back to
                        // no_more_data instead of an empty string.
                        view.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, final Exception error) {
                super.onError(call, response, error);
                if (lastResult != null) {
                    if (StringUtil.isNotEmpty(lastResult.getErrorCode()) && lastResult.getErrorCode().equals("402")) {
                        view.showLoadingError(lastResult.getErrorCode());
                    } else {
                        view.showLoadingError(StringUtil.isNotEmpty(lastResult.getErrorMsg()) ? lastResult.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    view.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<BaseBody<ProductListBean>> response, @Nullable Exception error) {
                super.onAfter(response, error);
                view.hideLoadingDialog();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                lastResult = null;
                view.showLoadingDialog();
            }

        });
    }

    /**
     * Wraps one section in a HomeRvBean with its type and appends it to homeItems.
     */
    private void addHomeItem(int itemType, Object itemData) {
        homeItems.add(new HomeRvBean(itemType, itemData));
    }

}
