/*
 * Builds the update prompt from a data-bound layout with a fixed width. setItem picks the message
 * by a type code and binds the confirm listener, and the progress section stays hidden until
 * setDownloading or setProgress shows it. The downloading flag is the only state kept here, and
 * setProgress does not change it. setForceUpdate controls back-key cancelling; outside taps are
 * turned off in initWindow.
 */
package com.garrarex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garrarex.app.R;
import com.garrarex.app.databinding.UpdateDialogBinding;

/**
 * 版本更新对话框（dialog_update）：提示文字、确认按钮，下载时显示进度条和百分比。
 * 宽度为屏幕的 75%，点击外部不关闭。
 */
public class ProgressDialog extends Dialog {

    private Context context;
    private UpdateDialogBinding binding;
    private boolean downloading = false;

    public ProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_update, null, false);
        setContentView(binding.getRoot());
        // Hidden from the start so the prompt first shows only the message and the confirm button.
        binding.progressLayout.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // 75% of the screen width: on a 1080-pixel-wide screen, (int) (1080 * 0.75) = 810
            // pixels.
            wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
            window.setAttributes(wl);
        }
    }

    /**
     * 设置对话框类型和确认按钮的监听
     *
     * @param type 1 强制更新，2 可选更新，3 安装包已下载好
     */
    public void setItem(int type, View.OnClickListener listener) {
        // Types other than 1, 2 and 3 leave the current message unchanged but still bind the
        // listener.
        switch (type) {
            case 1:
                binding.setMessage("发现新版本，需要更新后才能继续使用");
                break;
            case 2:
                binding.setMessage("发现新版本，是否立即更新？");
                break;
            case 3:
                binding.setMessage("新版本已下载完成，是否立即安装？");
                break;
            default:
                break;
        }
        binding.setClickListener(listener);
    }

    /**
     * Reflects only the last setDownloading call; false until then.
     */
    public boolean isDownloading() {
        return downloading;
    }

    /**
     * 开始下载后显示进度
     */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        // Showing or hiding the progress section follows the flag, so setDownloading(false) hides
        // progress that setProgress showed.
        binding.progressLayout.setVisibility(downloading ? View.VISIBLE : View.GONE);
    }

    /**
     * 强制更新时不能用返回键关闭
     */
    public void setForceUpdate(boolean forceUpdate) {
        // A forced update turns off back-key cancelling; false turns it back on.
        setCancelable(!forceUpdate);
    }

    /**
     * 显示下载进度
     *
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        // Shows the section even when setDownloading was never called, without setting the
        // downloading flag.
        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.progressBar.setProgress(progress);
        // The value is not clamped: 42 shows "42%" and sets the bar to 42.
        binding.progressTextView.setText(progress + "%");
    }
}
