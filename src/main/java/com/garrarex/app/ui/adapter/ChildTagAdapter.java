/*
 * Fills a grid of ToggleButton tags for one filter group, reusing the row view when given one.
 * setTags supplies the tags together with a type string that getView stamps onto each tag.
 * "category" tags only report their id to OnTagClickListener when toggled, while other tags store
 * the new checked state on the tag and restyle themselves. getView removes the old change listener
 * before setting the checked state, so restoring state never fires a click.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.garrarex.app.R;
import com.garrarex.app.bean.ScreenBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表适配器
 */
public class ChildTagAdapter extends BaseAdapter {
    private Context context;
    private List<ScreenBean.GroupTags.ChildTag> tags;
    /**
     * Working value recomputed from the tag's checked flag on every getView call; it carries no
     * state between rows.
     */
    private boolean selected = false;
    private boolean pending = false;
    private String type;
    private OnTagClickListener listener;
    /**
     * Holds the position most recently passed to getView.
     */
    private int lastPosition = 0;


    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ChildTagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();

    }

    /**
     * 设置标签
     *
     * @param tags 列表
     * @param type 类型（如category）
     */
    public void setTags(List<ScreenBean.GroupTags.ChildTag> tags, String type) {
        // The list is kept by reference, so the checked flags written by toggles update the
        // caller's ChildTag objects.
        this.tags = tags;
        this.type = type;
        notifyDataSetChanged();
    }

    /*
     * 获取标签数, 没有标签数据则为空
     * @return count
     */
    @Override
    public int getCount() {
        // A null list from setTags is replaced by an empty one, so the grid shows zero tags and
        // the later get calls only run on a real list.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags.size();
    }

    /*
     * 获取指定条目
     * @return tag item
     */
    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    /*
     * 获取条目id
     * @return position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取 Child 条目 View
     *
     * @param position    位置
     * @param convertView view
     * @param parent      ViewGroup
     * @return SubChild View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ScreenBean.GroupTags.ChildTag tag = tags.get(position);
        if (convertView == null) {
            // Inflated without a parent; a non-null convertView is reused and fully re-filled
            // below.
            convertView = View.inflate(context, R.layout.fragment_uscreening_childtags_item, null);
        }

        //标签按钮
        final ToggleButton toggle = convertView.findViewById(R.id.tv_tag);
        //文本
        toggle.setText(tag.getName());
        toggle.setTextOn(tag.getName());
        toggle.setTextOff(tag.getName());
        // Stamps the adapter's type onto the tag; both the styling branch and the click handler
        // read getType, so they follow the type passed to setTags.
        tag.setType(type);
        selected = tag.getChecked() == 1;
        // Clearing the listener first keeps setChecked from firing the handler left on a recycled
        // view, which belonged to another tag.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(selected);
        // After storing the position as the view tag, the styling below depends on type: a
        // selected "category" tag gets primary_color text on order_pay_btn, any other selected tag
        // gets white text on screening_tags_selector, and unselected tags of either kind get black
        // text on their normal backgrounds.
        toggle.setTag(position);
        //记录位置
        lastPosition = position;
        //选中情况
        if (tag.getType().equals("category")) {
            //文本颜色
            toggle.setTextColor(selected ? context.getResources().getColor(R.color.primary_color) : context.getResources().getColor(R.color.black));
            //背景
            toggle.setBackgroundResource(selected ? R.drawable.order_pay_btn : R.drawable.order_pay_btn_normal);
        } else {
            //文本颜色
            toggle.setTextColor(selected ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black));
            //背景
            toggle.setBackgroundResource(selected ? R.drawable.screening_tags_selector : R.drawable.screening_tags_normal);
        }

        //点击事件
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // A "category" tag only reports its id and leaves its checked flag untouched;
                // other tags save the new state as 1 or 0 and restyle right away.
                if (tag.getType().equals("category")) {
                    listener.onTagSelected(String.valueOf(tag.getId()));
                } else {
                    tag.setChecked(checked ? 1 : 0);
                    //文本颜色
                    toggle.setTextColor(checked ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black));
                    //背景
                    toggle.setBackgroundResource(checked ? R.drawable.screening_tags_selector : R.drawable.screening_tags_normal);
                }

            }
        });
        return convertView;
    }

    /**
     * 标签选择监听
     */
    public interface OnTagClickListener {
        /**
         * @param actionValues 分类Id
         */
        void onTagSelected(String actionValues);
    }

    /**
     * 设置选择监听
     *
     * @param listener 分类选择监听
     */
    public void setOnTagClickListener(OnTagClickListener listener) {
        // Must be set before a "category" tag is toggled, since the handler calls it directly.
        this.listener = listener;
    }
}
