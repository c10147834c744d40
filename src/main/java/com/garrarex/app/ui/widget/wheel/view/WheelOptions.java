/*
 * Drives three WheelView columns whose data forms a tree: a first list, one second-level list per
 * first item, and one third-level list per second item. setItems stores the tree, fills each wheel
 * with the branch at index 0 and hides columns whose data is null. It also wires listeners so that
 * moving an upper wheel reloads the wheels below it and reports the three indexes to an
 * OnOptionsSelectListener. The isOptions flag decides whether lower wheels jump to 0 or keep their
 * position clamped to the new list, and the style setters copy one value onto all three wheels.
 */
package com.garrarex.app.ui.widget.wheel.view;

import android.graphics.Typeface;
import android.view.View;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.wheel.adapter.ArrayWheelAdapter;
import com.garrarex.app.ui.widget.wheel.listener.OnItemSelectedListener;
import com.garrarex.app.ui.widget.wheel.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * 条件选择器
 */
public class WheelOptions<T> {
    private View rootView; // 当前布局视图
    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;
    private OnItemSelectedListener firstListener;
    private OnItemSelectedListener secondListener;

    // 联动标记
    private boolean linkage = true;
    private OnOptionsSelectListener optionsSelectListener;

    // 第一项默认数据
    private List<T> firstItems;
    // 第二项默认数据
    private List<List<T>> secondItems;
    // 第三项默认数据
    private List<List<List<T>>> thirdItems;

    /**
     * When true, lower wheels reset to 0 after an upper change; when false they keep their index,
     * clamped to the new list's last item.
     */
    private boolean isOptions;

    private float lineSpacingMultiplier;
    // 分割线的颜色
    private int dividerColor;
    // 分割线类型
    private WheelView.DividerType dividerType;
    // 分割线之间的文字颜色
    private int textColorOut;
    // 中间选中文字颜色
    private int textColorCenter;

    /**
     * The view must contain WheelViews with ids options1, options2 and options3, because every
     * later method uses them without null checks.
     */
    public WheelOptions(View view, boolean isOptions) {
        super();
        this.isOptions = isOptions;
        // 初始化滚轮控件
        rootView = view;

        firstWheel = (WheelView) view.findViewById(R.id.options1);
        secondWheel = (WheelView) view.findViewById(R.id.options2);
        thirdWheel = (WheelView) view.findViewById(R.id.options3);
    }

    /**
     * 设置数据源
     *
     * @param firstItems1  第一项数据源
     * @param firstItems2  第二项数据源
     * @param firstItems3  第三项数据源
     */
    public void setItems(List<T> firstItems1, List<List<T>> firstItems2, List<List<List<T>>> firstItems3) {
        // The lists are kept by reference, and the listeners below read these fields when they
        // fire, so a later setItems call changes what they see.
        firstItems = firstItems1;
        secondItems = firstItems2;
        thirdItems = firstItems3;
        // 设置数据源
        firstWheel.setAdapter(new ArrayWheelAdapter<>(firstItems));
        // 第一项默认选中第一项
        firstWheel.setCurrentItem(0);

        // 第二项默认数据
        if (secondItems != null) {
            // 如果第一项设置了联动，那么第二项默认加载第一项的第一个位置的数据
            secondWheel.setAdapter(new ArrayWheelAdapter<>(secondItems.get(0)));
        }
        // 保持第二项当前选中位置
        secondWheel.setCurrentItem(secondWheel.getCurrentItem());

        // 第三项默认数据
        if (thirdItems != null) {
            // 如果第一项设置了联动，那么第三项默认加载第一项的第一个位置的数据，如果有项二那么会加载项二第一个位置的数据
            thirdWheel.setAdapter(new ArrayWheelAdapter<>(thirdItems.get(0).get(0)));
        }
        // 保持第三项当前选中位置
        thirdWheel.setCurrentItem(thirdWheel.getCurrentItem());

        // 标记是否为条件选择器
        firstWheel.setIsOptions(true);
        secondWheel.setIsOptions(true);
        thirdWheel.setIsOptions(true);
        // 第二项选项为空隐藏
        if (secondItems == null)
            secondWheel.setVisibility(View.GONE);
        else
            secondWheel.setVisibility(View.VISIBLE);

        // 第三项选项为空隐藏
        if (thirdItems == null)
            thirdWheel.setVisibility(View.GONE);
        else
            thirdWheel.setVisibility(View.VISIBLE);


        firstListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stays 0 when isOptions is true, so the second wheel jumps to its first entry.
                int opt2Select = 0;

                if (secondItems == null) { // 如果第二项为空，那么只会有第一项数据
                    if (optionsSelectListener != null) {
                        // 直接触发回掉
                        optionsSelectListener.onOptionsSelect(firstWheel.getCurrentItem(), 0, 0);
                    }
                } else {
                    // 保留第二项当前位置，越界时取最后一项
                    if (!isOptions) {
                        opt2Select = secondWheel.getCurrentItem();
                        // Clamp to the new branch: with firstItems A, B and secondItems [a1, a2,
                        // a3] and [b1], the second wheel at 2 and the user moving to B, 2 >= 0 so
                        // the index becomes 0.
                        if (opt2Select >= secondItems.get(index).size() - 1) {
                            opt2Select = secondItems.get(index).size() - 1;
                        }
                    }
                    // 联动开启，重置第二项数据
                    secondWheel.setAdapter(new ArrayWheelAdapter<>(secondItems.get(index)));
                    // 设置第二项选中位置
                    secondWheel.setCurrentItem(opt2Select);

                    if (thirdItems != null) {
                        // With a third column the second listener is called directly, so the third
                        // wheel is reloaded for the new pair and that listener sends the callback;
                        // otherwise the callback is sent here.
                        secondListener.onItemSelected(opt2Select);
                    } else {
                        if (optionsSelectListener != null) {
                            //直接触发回掉
                            optionsSelectListener.onOptionsSelect(index, opt2Select, 0);
                        }
                    }
                }
            }
        };


        secondListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (thirdItems != null) {
                    int opt1Select = firstWheel.getCurrentItem();
                    // 越界处理
                    opt1Select = opt1Select >= thirdItems.size() - 1 ? thirdItems.size() - 1 : opt1Select;
                    index = index >= secondItems.get(opt1Select).size() - 1 ?
                            secondItems.get(opt1Select).size() - 1 : index;

                    int opt3 = 0;
                    if (!isOptions) {
                        opt3 = thirdWheel.getCurrentItem();
                        // With isOptions false the third index is kept but capped at the last
                        // entry of the list for the current pair, so a wheel at 4 over a 2-item
                        // list moves to 1.
                        opt3 = opt3 >= thirdItems.get(opt1Select).get(index).size() - 1 ?
                                thirdItems.get(opt1Select).get(index).size() - 1 : thirdWheel.getCurrentItem();
                    }
                    // 重置第三项数据
                    thirdWheel.setAdapter(new ArrayWheelAdapter<>(thirdItems.get(firstWheel.getCurrentItem()).get(index)));
                    // 重置第三项选中位置
                    thirdWheel.setCurrentItem(opt3);

                    if (optionsSelectListener != null) {
                        // 触发监听
                        optionsSelectListener.onOptionsSelect(firstWheel.getCurrentItem(), index, opt3);
                    }
                } else {
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(firstWheel.getCurrentItem(), index, 0);
                    }
                }
            }
        };

        // 联动监听器
        if (firstItems != null && linkage) {
            // 设置监听
            firstWheel.setOnItemSelectedListener(firstListener);
        }
        if (secondItems != null && linkage) {
            // 设置监听
            secondWheel.setOnItemSelectedListener(secondListener);
        }
        // The third wheel only reports changes, as it has no column below it; its listener is
        // attached only when a select listener exists at the time setItems runs.
        if (thirdItems != null && linkage) {
            // 联动开启才会触发接口回掉
            if (optionsSelectListener != null) {
                // 设置监听
                thirdWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        optionsSelectListener.onOptionsSelect(firstWheel.getCurrentItem(), secondWheel.getCurrentItem(), index);
                    }
                });
            }
        }
    }

    /**
     * 设置选项的单位
     *
     * @param label1 单位
     * @param label2 单位
     * @param label3 单位
     */
    public void setLabels(String label1, String label2, String label3) {
        // A null label leaves the wheel's existing label in place.
        if (label1 != null)
            firstWheel.setLabel(label1);
        if (label2 != null)
            secondWheel.setLabel(label2);
        if (label3 != null)
            thirdWheel.setLabel(label3);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic1 第一项
     * @param cyclic2 第二项
     * @param cyclic3 第三项
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        firstWheel.setCyclic(cyclic1);
        secondWheel.setCyclic(cyclic2);
        thirdWheel.setCyclic(cyclic3);
    }

    /**
     * 返回三项当前选中的位置，越界时取0
     */
    public int[] getCurrentItems() {
        // Array positions follow the wheel order, and each index is checked against the branch
        // chosen by the wheels above it.
        int[] currentItems = new int[3];
        currentItems[0] = firstWheel.getCurrentItem();
        if (secondItems != null && secondItems.size() > 0) {
            // An index past the end of the current branch is reported as 0, not clamped; a second
            // wheel at 3 over a 2-item branch gives 0.
            currentItems[1] = secondWheel.getCurrentItem() > (secondItems.get(currentItems[0]).size() - 1) ? 0 : secondWheel.getCurrentItem();
        } else {
            // Without data for this column the wheel's index is returned unchecked.
            currentItems[1] = secondWheel.getCurrentItem();
        }
        if (thirdItems != null && thirdItems.size() > 0) {
            currentItems[2] = thirdWheel.getCurrentItem() > (thirdItems.get(currentItems[0]).get(currentItems[1]).size() - 1) ? 0 : thirdWheel.getCurrentItem();
        } else {
            currentItems[2] = thirdWheel.getCurrentItem();
        }
        return currentItems;
    }

    /**
     * 设置索引项，跳转到对应的索引
     *
     * @param option1 项1的索引
     * @param option2 项2的索引
     * @param option3 项3的索引
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        if (linkage) {    // 联动状态下
            setCurrentItemsLinked(option1, option2, option3);
        } else {    // 如果是非联动状态下
            firstWheel.setCurrentItem(option1);
            secondWheel.setCurrentItem(option2);
            thirdWheel.setCurrentItem(option3);
        }
    }

    /**
     * Reloads the second and third adapters for the requested parents before selecting, so option1
     * and option2 must be in range of the nested lists; a null column is left untouched.
     */
    private void setCurrentItemsLinked(int option1, int option2, int option3) {
        if (firstItems != null) {
            firstWheel.setCurrentItem(option1);
        }
        if (secondItems != null) {
            secondWheel.setAdapter(new ArrayWheelAdapter<>(secondItems.get(option1)));
            secondWheel.setCurrentItem(option2);
        }
        if (thirdItems != null) {
            thirdWheel.setAdapter(new ArrayWheelAdapter<>(thirdItems.get(option1).get(option2)));
            thirdWheel.setCurrentItem(option3);
        }
    }

    /**
     * 设置字体大小
     *
     * @param textSize sp值
     */
    public void setTextSize(int textSize) {
        firstWheel.setTextSize(textSize);
        secondWheel.setTextSize(textSize);
        thirdWheel.setTextSize(textSize);
    }

    /**
     * 条目间距倍数
     *
     * @param lineSpacingMultiplier lineSpacingMultiplier
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Each style setter keeps its value in a field and then copies it to all three wheels
        // through a matching apply helper.
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        applyLineSpacing();
    }

    /**
     * 添加分割线的颜色
     *
     * @param dividerColor dividerColor
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyDividerColor();
    }

    /**
     * 选中分割线的类型
     *
     * @param dividerType dividerType
     */
    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        applyDividerType();
    }

    /**
     * 分割线之间的文字的颜色
     *
     * @param textColorOut textColorOut
     */
    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyTextColorOut();
    }

    /**
     * 中间选中文字的颜色
     *
     * @param textColorCenter textColorCenter
     */
    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyTextColorCenter();
    }

    /**
     * The curve, typeface, text size and X offset setters pass values straight to the wheels
     * without keeping a copy.
     */
    public void setCurved(boolean isCurved) {
        firstWheel.setCurved(isCurved);
        secondWheel.setCurved(isCurved);
        thirdWheel.setCurved(isCurved);
    }

    /**
     * 设置字体
     *
     * @param typeface Typeface
     */
    public void setTypeface(Typeface typeface) {
        firstWheel.setTypeface(typeface);
        secondWheel.setTypeface(typeface);
        thirdWheel.setTypeface(typeface);
    }

    /**
     * 设置X轴偏移量
     */
    public void setTextXOffsets(int xOffset1, int xOffset2,int xOffset3) {
        firstWheel.setTextXOffset(xOffset1);
        secondWheel.setTextXOffset(xOffset2);
        thirdWheel.setTextXOffset(xOffset3);
    }

    private void applyDividerColor() {
        firstWheel.setDividerColor(dividerColor);
        secondWheel.setDividerColor(dividerColor);
        thirdWheel.setDividerColor(dividerColor);
    }

    private void applyDividerType() {
        firstWheel.setDividerType(dividerType);
        secondWheel.setDividerType(dividerType);
        thirdWheel.setDividerType(dividerType);
    }

    private void applyLineSpacing() {
        firstWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        secondWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        thirdWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    private void applyTextColorOut() {
        firstWheel.setTextColorOut(textColorOut);
        secondWheel.setTextColorOut(textColorOut);
        thirdWheel.setTextColorOut(textColorOut);

    }

    private void applyTextColorCenter() {
        firstWheel.setTextColorCenter(textColorCenter);
        secondWheel.setTextColorCenter(textColorCenter);
        thirdWheel.setTextColorCenter(textColorCenter);
    }

    public void setOptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }
}
