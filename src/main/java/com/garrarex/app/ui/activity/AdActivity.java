/*
 * Shows a full-screen ad image, then leaves for the main, login or guide screen after three
 * seconds or on a tap, whichever comes first. onCreate binds the layout, sets up the tap handler
 * and image, and starts a timer. The tap and the timer both call navigateNext, and a shared atomic
 * flag lets only the first of them open a screen. onRestart clears the flag and onDestroy cancels
 * the timer.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garrarex.app.R;
import com.garrarex.app.databinding.ActivityAdBinding;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.PreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdActivity extends BaseActivity {
    private ActivityAdBinding binding;

    private Timer timer;

    /**
     * Needed because the timer callback runs on the Timer's own thread while taps run on the UI
     * thread; compareAndSet lets only one of them through.
     */
    private final AtomicBoolean navigated = new AtomicBoolean(false);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ad);
        setupViews();
        startAdTimer();
    }

    private void setupViews() {
        binding.setClickHandler(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops a pending timer; the navigated flag stops a run already under
                // way from navigating a second time.
                if (timer != null) {
                    timer.cancel();
                }
                navigateNext();
            }
        });

        // The default "null" string stands for no stored path; both that case and a stored path
        // whose file is missing fall back to the bundled default image.
        String imgPath = PreferenceUtil.getInstance(this).getStringOrDefault("ad_img_path", "null");
        if (!imgPath.equals("null")) {
            if (ImageFileUtil.fileExists(imgPath)) {
                binding.bgIv.setImageURI(ImageFileUtil.getFileUri(this, imgPath));
            } else {
                binding.bgIv.setImageResource(R.mipmap.bg_ad_default);
            }
        } else {
            binding.bgIv.setImageResource(R.mipmap.bg_ad_default);
        }
    }

    private void startAdTimer() {
        timer = new Timer();
        // Delay 3000 ms, period 1,000,000 ms; run cancels the timer after its first call, so it
        // fires once at 3 s and never reaches the second run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                navigateNext();
                timer.cancel();
            }
        }, 3000, 1000000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back on the ad after leaving it: a tap moves on again.
        navigated.set(false);
    }

    /**
     * With both flags true this opens MainActivity; with first_use_app true but not logged in,
     * LoginActivity; otherwise the guide. Missing keys default to false, so nothing stored means
     * the guide.
     */
    private void navigateNext() {
        if (!navigated.compareAndSet(false, true)) {
            return;
        }
        if (PreferenceUtil.getInstance(this).getBoolean("first_use_app", false)) {
            if (PreferenceUtil.getInstance(this).getBoolean("is_login", false)) {
                openActivity(this, MainActivity.class);
            } else {
                openActivity(this, LoginActivity.class);
            }
        } else {
            //显示引导页
            openActivity(this, GuideActivity.class);
        }
    }

    /**
     * Cancelling stops a timer that has not fired yet from navigating after this activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
