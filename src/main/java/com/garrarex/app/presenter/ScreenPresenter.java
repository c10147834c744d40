/*
 * Loads filter options through ScreenRequest, shows them as tag groups in GroupTagAdapter, and
 * later reads back which tags are checked. loadScreenOptions passes this presenter as a raw
 * ItemView. showItem casts the payload to ScreenBean, fills the adapter when there are groups, and
 * clears three saved filter preferences. getCheckedIds walks the ScreenBean kept by the
 * repository, so it needs a finished load.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.ScreenRequest;
import com.garrarex.app.bean.ScreenBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ListView2;
import com.garrarex.app.ui.adapter.GroupTagAdapter;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

public class ScreenPresenter implements ItemView {
    private Context context;
    private ScreenRequest repository;
    private ListView2 view;
    private GroupTagAdapter adapter;

    public ScreenPresenter(Context context, ListView2 view, GroupTagAdapter adapter) {
        this.context = context;
        this.view = view;
        this.adapter = adapter;
        repository = new ScreenRequest(context);
    }

    public void loadScreenOptions(String type, String category, String screenType) {
        repository.loadScreen(context, type, category, screenType, this);
    }


    @Override
    public void showItem(Object data) {
        view.showLoading();
        // The raw ItemView delivers an Object; a payload that is not a ScreenBean throws here.
        ScreenBean bean = (ScreenBean) data;
        // An empty or null group list leaves the adapter's earlier groups in place.
        if (CollectionUtil.isNotEmpty(bean.getList())) {
            adapter.setGroups(bean.getList());
        }
        // Each successful load blanks the stored brand, category and category-descendant
        // selections.
        PreferenceUtil.getInstance(context).putString("brand","");
        PreferenceUtil.getInstance(context).putString("category","");
        PreferenceUtil.getInstance(context).putString("category-descendant","");
    }

    @Override
    public void showLoadingDialog() {
        view.showErrorCode(0);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    @Override
    public void showLoadingError(String msg) {
        view.showToast(msg);
    }

    /**
     * 获取选中数据
     */
    public String getCheckedIds(String type) {
        // Example: checked child tags of the wanted type with ids 3 and 7 build "3,7,", and the
        // final cut gives "3,7"; with no match the result is "".
        String result = "";
        for (ScreenBean.GroupTags bean : repository.getScreen().getList()) {
            for (ScreenBean.GroupTags.ChildTag childTag : bean.getList()) {
                // type must not be null, since equals is called on it.
                result += (childTag.getChecked() == 1 && type.equals(childTag.getType())) ? childTag.getId() + "," : "";
            }
        }
        return StringUtil.isNotEmpty(result) ? result.substring(0, result.length() - 1) : result;
    }
}
