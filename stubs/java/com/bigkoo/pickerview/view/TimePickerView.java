/*
 * Stand-in for the time picker library (com.bigkoo.pickerview), which no registry here serves: a
 * bottom dialog with one number wheel for each shown field (year, month, day, hours, minutes,
 * seconds), a cancel and a confirm button; confirm hands the picked time to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Builds the dialog anew on each show from the builder's fields: a title bar with cancel and
 * confirm, then one NumberPicker per field switched on in type, with months shown one higher than
 * Calendar counts them. Confirm dismisses the dialog and passes pickedTime, a copy of the
 * builder's date with each wheel's field overwritten.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    /**
     * The picker is always a plain Dialog docked at the bottom, whereas the real library, unless
     * isDialog is set, adds it to the activity's decor view.
     */
    public void show() {
        dialog = new Dialog(options.context);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout title = new LinearLayout(options.context);
        title.setBackgroundColor(options.titleBgColor);
        Button cancel = new Button(options.context);
        cancel.setText("取消");
        cancel.setTextColor(options.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button submit = new Button(options.context);
        submit.setText("确定");
        submit.setTextColor(options.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                options.listener.onTimeSelect(pickedTime().getTime(), v);
            }
        });
        title.addView(cancel);
        title.addView(new View(options.context), new LinearLayout.LayoutParams(0, 1, 1));
        title.addView(submit);
        root.addView(title);

        LinearLayout row = new LinearLayout(options.context);
        row.setGravity(Gravity.CENTER);
        Calendar date = options.date;
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setWrapSelectorWheel(options.cyclic);
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            if (FIELDS[i] == Calendar.YEAR) {
                wheel.setMinValue(1900);
                wheel.setMaxValue(2100);
            } else {
                wheel.setMinValue(date.getActualMinimum(FIELDS[i]) + offset);
                wheel.setMaxValue(date.getActualMaximum(FIELDS[i]) + offset);
            }
            wheel.setValue(date.get(FIELDS[i]) + offset);
            wheels[i] = wheel;
            row.addView(wheel);
            TextView label = new TextView(options.context);
            label.setText(options.labels[i]);
            label.setTextColor(options.titleColor);
            row.addView(label);
        }
        root.addView(row);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    /** The time the wheels show: fields without a wheel keep the value of the default date. */
    private Calendar pickedTime() {
        Calendar picked = (Calendar) options.date.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                picked.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        if (wheels[2] == null) {
            picked.set(Calendar.DAY_OF_MONTH, Math.min(options.date.get(Calendar.DAY_OF_MONTH),
                    picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return picked;
    }
}
