/*
 * Lists tag groups for a screening filter; each row shows the group name and a MyGridView of that
 * group's tags, filled by a fresh ChildTagAdapter on every getView. A group's isShow value "1"
 * shows all its tags; anything else shows the first six. Tapping the header toggles isShow: for
 * groups of six or fewer tags it also swaps the arrow at once, while for larger groups it passes
 * the whole list to GroupTagListener.onGroupsChanged, and the grid changes only when the row is
 * rebuilt. Tag picks from a child grid are forwarded to onTagSelected.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ScreenBean.GroupTags;
import com.garrarex.app.ui.widget.MyGridView;
import com.garrarex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签分组列表适配器
 */
public class GroupTagAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount works before setGroups; setGroups replaces the reference.
     */
    private List<GroupTags> groups;
    private GroupTagListener listener;
    /**
     * Reset by setGroups. The arrow of each group follows that group's own isShow, so this flag
     * does not drive any arrow.
     */
    private Boolean expanded = false;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param listener 监听
     */
    public GroupTagAdapter(Context context, GroupTagListener listener) {
        this.context = context;
        groups = new ArrayList<>();
        // The listener is required here, since header taps and tag picks both call it without
        // checks.
        this.listener = listener;
    }

    /**
     * 设置标签分组
     *
     * @param groups 标签分组
     */
    public void setGroups(List<GroupTags> groups) {
        this.groups = groups;
        expanded = false;
        notifyDataSetChanged();
    }

    /**
     * 获取分组数目
     *
     * @return 数目
     */
    @Override
    public int getCount() {
        // No null guard, unlike ChildTagAdapter.getCount; a null list from setGroups fails here.
        return groups.size();
    }

    /*
     * 获得分组项
     * @return group item
     */
    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    /*
     * 获取分组id
     * @return position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取主分组 View
     *
     * @param position 位置
     * @param convertView view
     * @param parent ViewGroup
     * @return 分组 View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupTags groupTags = groups.get(position);
        final List<GroupTags.ChildTag> childTags = groupTags.getList();
        final List<GroupTags.ChildTag> showTags;
        //只显示6个标签
        int showCount = 6;
        // With 10 tags the collapsed view uses subList(0, 6), a view onto the first six; with 4
        // tags both lists are the same list.
        if (groupTags.getList().size() > showCount) {
            showTags = groupTags.getList().subList(0, showCount);
        } else {
            showTags = groupTags.getList();
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_uscreening_taglist_item, null);
        }

        //提示更多
        final ImageView hintIv = convertView.findViewById(R.id.iv_hint);
        //组名
        TextView groupTv = convertView.findViewById(R.id.tv_tags_name);
        groupTv.setText(groupTags.getName());
        //查看全部
        TextView allTv = convertView.findViewById(R.id.tv_all);
        //直线
        TextView lineTv = convertView.findViewById(R.id.tv_line);
        // Only "category" groups show the divider line; other groups show the expand arrow and the
        // "all" label.
        if (groupTags.getType().equals("category")) {
            //分类
            lineTv.setVisibility(View.VISIBLE);
            hintIv.setVisibility(View.GONE);
            allTv.setVisibility(View.GONE);
        } else {
            //标签
            lineTv.setVisibility(View.GONE);
            hintIv.setVisibility(View.VISIBLE);
            allTv.setVisibility(View.VISIBLE);
        }
        final RelativeLayout layout = convertView.findViewById(R.id.rl_group);
        //表格适配器布局初始化
        final MyGridView tagGridView = convertView.findViewById(R.id.gv_taglist);
        // A new child adapter per call means a recycled row never keeps the previous group's tags
        // or listener.
        final ChildTagAdapter tagAdapter = new ChildTagAdapter(context);
        tagGridView.setAdapter(tagAdapter);
        //展开标签
        if (StringUtil.isNotEmpty(groupTags.getIsShow()) && groupTags.getIsShow().equals("1")) {
            hintIv.setImageResource(R.mipmap.ic_tags_open);
            tagAdapter.setTags(childTags, groupTags.getType());
        } else {
            hintIv.setImageResource(R.mipmap.ic_tags_close);
            tagAdapter.setTags(showTags, groupTags.getType());
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same limit of 6 as showCount: a group this small already shows every
                // tag, so only the arrow and isShow change here and the listener is not told.
                if (childTags.size() <= 6) {
                    if (!"1".equals(groupTags.getIsShow())) {
                        hintIv.setImageResource(R.mipmap.ic_tags_open);
                        groupTags.setIsShow("1");
                    } else {
                        hintIv.setImageResource(R.mipmap.ic_tags_close);
                        groupTags.setIsShow("0");
                    }
                } else {
                    if (StringUtil.isNotEmpty(groupTags.getIsShow()) && groupTags.getIsShow().equals("1")) {
                        groupTags.setIsShow("0");
                    } else {
                        groupTags.setIsShow("1");
                    }
                    // For a larger group only isShow flips here. For example, an 8-tag group at
                    // "0" becomes "1", and it shows all 8 with the open arrow only after getView
                    // runs for this row again.
                    listener.onGroupsChanged(groups);
                }

            }
        });

        // The child grid only reports "category" tag ids, and they pass up unchanged.
        tagAdapter.setOnTagClickListener(new ChildTagAdapter.OnTagClickListener() {
            @Override
            public void onTagSelected(String value) {
                listener.onTagSelected(value);
            }
        });
        return convertView;
    }


    /**
     * 标签点击监听
     */
    public interface GroupTagListener {
        /**
         * @param values 更新点击的标签值
         */
        void onTagSelected(String values);

        /**
         * @param values 标签组列表
         */
        void onGroupsChanged(List<GroupTags> values);
    }
}
