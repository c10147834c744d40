/*
 * Counts a number of seconds down on a TextView, once a second, and calls a listener when it
 * reaches zero. initTime splits the duration into day, hour, minute and second fields, with a flag
 * per unit that still has time to lend. A Timer thread ticks every second and posts to handler,
 * which calls getTimeText on the handler's thread to decrement and format the fields. Once
 * secondNotAlready turns false, the next tick cancels its own task and posts the finish message
 * instead.
 */
package com.garrarex.app.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

     // 天时分秒的变量初始化
    private long day;
    private long hour;
    private long minute;
    private long second;
    private boolean dayNotAlready = false;
    private boolean hourNotAlready = false;
    private boolean minuteNotAlready = false;
    private boolean secondNotAlready = false;

    private Timer timer;
    private OnFinishListener listener;
    private String prefix;
    private TextView textView;
    /**
     * duration is in seconds; 0 or a negative value leaves every flag false, so the first tick
     * finishes at once without touching the text.
     */
    public CountdownTimer(long duration, TextView textView, String prefix, OnFinishListener listener) {
        this.day = 0;
        this.hour = 0;
        this.minute = 0;
        this.second = 0;
        this.textView = textView;
        this.prefix = prefix;
        this.listener = listener;
        initTime(duration);
    }

    /**
     * The first tick runs immediately, then every 1000 ms; start should run once per stop, because
     * a second call schedules another task on the same Timer.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (secondNotAlready){
                    handler.sendEmptyMessage(0);
                } else {
                    this.cancel();
                    handler.sendEmptyMessage(1);
                }
            }
        }, 0, 1000);
    }

    public void stop() {
        try {
            // Dropping the Timer lets a later start create a fresh one; the remaining time is not
            // reset, so start after stop resumes where it left off.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {

        }
    }

    /**********************
     * 时间变量初始化
     **********************/
    private void initTime(long time) {
        day = 0;
        hour = 0;
        minute = 0;
        second = 0;
        dayNotAlready = false;
        hourNotAlready = false;
        minuteNotAlready = false;
        secondNotAlready = false;
        if (time > 0) {
            secondNotAlready = true;
            second = time;
            // Example: 3725 seconds gives hour 1, minute 2, second 5 with the second, minute and
            // hour flags set; days are split off only when hours exceed 24.
            if (second >= 60) {
                minuteNotAlready = true;
                minute = second / 60;
                second = second % 60;
                if (minute >= 60) {
                    hourNotAlready = true;
                    hour = minute / 60;
                    minute = minute % 60;
                    if (hour > 24) {
                        dayNotAlready = true;
                        day = hour / 24;
                        hour = hour % 24;
                    }
                }
            }
        }
    }

    /**********************
     * 返回的文字 从xx:xx:xx
     **********************/
    public String getTimeText() {
        // Each call is one tick. Seconds drop while above 0; at 0 the next set unit lends one and
        // the lower units refill to 59. For 90 seconds the text runs 00 : 01 : 29 to 00 : 01 : 00,
        // then 00 : 00 : 59 with the minute flag cleared, then down to 00 : 00 : 00, where
        // secondNotAlready turns false.
        if (secondNotAlready) {
            if (second > 0) {
                second--;//先减去一个值  等于0看继续的等级
                if (second == 0 && !minuteNotAlready) {
                    Log.i("rrcc", " secondNotAlready = false;");
                    secondNotAlready = false;
                }
            } else if (minuteNotAlready) {
                if (minute > 0) {
                    minute--;//从60分钟 开始减
                    second = 59;
                    if (minute == 0 && !hourNotAlready) {//如果是0的时候 开启下一个等级
                        minuteNotAlready = false;
                    }
                } else if (hourNotAlready) {
                    if (hour > 0) {
                        hour--;
                        minute = 59;
                        second = 59;
                        if (hour == 0 && !dayNotAlready) {
                            hourNotAlready = false;
                        }
                    } else if (dayNotAlready) {
                        day--;
                        hour = 23;
                        minute = 59;
                        second = 59;
                        if (day == 0) {
                            dayNotAlready = false;
                        }
                    }
                }
            }
        }
        String w;
        // Days fold into the hour field, so 1 day 2 hours shows as "26"; each field is zero-padded
        // to at least two digits.
        long totalHour = day * 24 + hour;
        w = totalHour < 10 ? "0" + totalHour : "" + totalHour;//把小于10的数字变成 07 这类的
        w += " : ";
        w += minute < 10 ? "0" + minute : "" + minute;//把小于10的数字变成 07 这类的
        w += " : ";
        w += second < 10 ? "0" + second : "" + second;//把小于10的数字变成 07 这类的
        return w;
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * CountdownTimer, so that must be a looper thread such as the UI thread that owns textView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    textView.setText(prefix + getTimeText());
                    Log.i("rrcc", "message--");
                    break;
                // Sent once when a tick finds no time left; anything the listener throws,
                // including the exception from a null listener, is swallowed.
                case 1:
                    try {
                        listener.onFinish();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };


    public interface OnFinishListener {
        void onFinish();
    }
}
