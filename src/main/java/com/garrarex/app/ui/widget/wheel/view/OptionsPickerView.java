/*
 * Builds a bottom or dialog picker of up to three linked wheels from a PickerOptions bundle and
 * reports the chosen indexes. The constructor stores the options and runs initView, which prepares
 * the window through base-class steps. It then inflates either the default top bar with submit and
 * cancel buttons or a caller's custom layout, and hands the optionspicker container to a
 * WheelOptions that owns the wheels and their data. setPickerData replaces the data later, and a
 * submit click reads the wheel positions back through returnData before the picker is dismissed.
 */
package com.garrarex.app.ui.widget.wheel.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.wheel.configure.PickerOptions;

import java.util.List;

/**
 * 条件选择器
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    /**
     * 自定义控制
     */
    private WheelOptions wheelOptions;

    /**
     * 公共的自定义构造器
     *
     * @param pickerOptions pickerOptions
     */
    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        this.pickerOptions = pickerOptions;
        initView(pickerOptions.context);
    }

    @Override
    public boolean isDialog() {
        return pickerOptions.isDialog;
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        initDialog(); //初始化Dialog
        initAnimation(); //初始化动画
        initWindow(); //初始化窗口

        initContentView(); //初始化内容视图
        // Without a custom listener the layout must hold tvTitle, rv_topbar, btnSubmit and
        // btnCancel, since each is cast and used with no null check.
        if (pickerOptions.customListener == null) {
            LayoutInflater.from(context).inflate(pickerOptions.layoutRes, contentContainer);

            //顶部标题
            TextView tvTitle = (TextView) findView(R.id.tvTitle);
            RelativeLayout rv_top_bar = (RelativeLayout) findView(R.id.rv_topbar);

            //确定和取消按钮
            Button btnSubmit = (Button) findView(R.id.btnSubmit);
            Button btnCancel = (Button) findView(R.id.btnCancel);
            //确定和取消按钮设置tag
            btnSubmit.setTag("submit");
            btnCancel.setTag("cancel");
            //设置点击事件
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);


            //设置按钮文字
            btnSubmit.setText(TextUtils.isEmpty(pickerOptions.submitText) ? context.getResources().getString(R.string.picker_view_submit) : pickerOptions.submitText);
            btnCancel.setText(TextUtils.isEmpty(pickerOptions.cancelText) ? context.getResources().getString(R.string.picker_view_cancel) : pickerOptions.cancelText);

            tvTitle.setText(TextUtils.isEmpty(pickerOptions.titleText) ? "" : pickerOptions.titleText);

            //设置按钮文字颜色
            btnSubmit.setTextColor(pickerOptions.submitTextColor);
            btnCancel.setTextColor(pickerOptions.cancelTextColor);

            //设置标题、顶部背景颜色
            tvTitle.setTextColor(pickerOptions.titleTextColor);
            rv_top_bar.setBackgroundColor(pickerOptions.topBarColor);

            //设置按钮文字大小
            btnSubmit.setTextSize(pickerOptions.buttonTextSize);
            btnCancel.setTextSize(pickerOptions.buttonTextSize);

            //设置标题文字大小
            tvTitle.setTextSize(pickerOptions.titleTextSize);

        } else {
            // 自定义布局
            pickerOptions.customListener.customLayout(LayoutInflater.from(context).inflate(pickerOptions.layoutRes, contentContainer));
        }

        // 选项选择器
        LinearLayout pickerView = (LinearLayout) findView(R.id.optionspicker);
        pickerView.setBackgroundColor(pickerOptions.bgColor);

        wheelOptions = new WheelOptions<>(pickerView, pickerOptions.isOptions);
        // The select listener is set before setItems because setItems attaches the third wheel's
        // listener only when one is already present.
        if (pickerOptions.optionsSelectListener != null) {
            wheelOptions.setOptionsSelectListener(pickerOptions.optionsSelectListener);
        }

        wheelOptions.setTextSize(pickerOptions.textSize);

        //设置数据
        wheelOptions.setItems(pickerOptions.options1Items, pickerOptions.options2Items, pickerOptions.options3Items);
        wheelOptions.setLabels(pickerOptions.label1, pickerOptions.label2, pickerOptions.label3);
        wheelOptions.setTextXOffsets(pickerOptions.xOffset1, pickerOptions.xOffset2, pickerOptions.xOffset3);

        //设置条目间距倍数
        wheelOptions.setLineSpacingMultiplier(pickerOptions.lineSpacingMultiplier);

        setCancelable(pickerOptions.cancelable); //是否能取消


        //设置分割线的颜色
        wheelOptions.setDividerColor(pickerOptions.dividerColor);

        //设置字体
        wheelOptions.setTypeface(pickerOptions.typeface);

        // 设置分割线的类型
        wheelOptions.setDividerType(pickerOptions.dividerType);

        // 设置分割线之间的文字的颜色
        wheelOptions.setTextColorOut(pickerOptions.textColorOut);

        // 设置选中项的颜色
        wheelOptions.setTextColorCenter(pickerOptions.textColorCenter);

        wheelOptions.setCurved(pickerOptions.isCurved);

    }


    /**
     * 恢复默认选中项
     */
    private void restoreSelection() {
        // Guards against a call before initView has built the wheels; the three saved indexes must
        // fit the nested lists for the linked lookup to succeed.
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(pickerOptions.selectedOption1, pickerOptions.selectedOption2, pickerOptions.selectedOption3);
        }
    }

    /**
     * 设置三级数据并恢复选中项
     *
     * @param options1Items 第一项数据
     * @param options2Items 第二项数据
     * @param options3Items 第三项数据
     */

    public void setPickerData(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {

        // 刷新数据
        wheelOptions.setItems(options1Items, options2Items, options3Items);
        restoreSelection();
    }


    @Override
    public void onClick(View v) {
        // Only the views tagged in initView are expected here; a submit click reports data first,
        // and either button then dismisses the picker.
        String tag = (String) v.getTag();
        if (tag.equals("submit")) {
            returnData();
        }
        dismissPicker();
    }

    /**
     * 回调监听
     */

    public void returnData() {
        if (pickerOptions.submitListener != null) {
            // Positions come from getCurrentItems, which turns an index past the end of its branch
            // into 0; clickView is an inherited field passed through unchanged.
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            //把选中的数据回调
            pickerOptions.submitListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
        }
    }

}
