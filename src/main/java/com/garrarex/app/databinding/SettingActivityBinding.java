/*
 * Connects the settings screen layout to its data. The constructor pulls fifteen views out of the
 * inflated tree. Most setters store a value, mark a dirty bit and schedule a pass, and
 * executeBindings() later copies only the marked values into the views. Setters and
 * executeBindings() share mDirtyFlags under the object lock, so a value set while a pass is
 * running is kept for the next one. The included title bar has its own binding, which
 * invalidateAll(), hasPendingBindings() and executeBindings() each pass along to.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.CustomerSettingBean;

/**
 * Binding for the settings screen. Each setter records one bit in mDirtyFlags, and executeBindings() writes only
 * the views whose bit, or the full-refresh bit 4096, is set.
 */
public class SettingActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: title 1, item 2, summary 4, first 8, second 16, third 32, fourth 64, subtitle 128,
     * logout 512, customer setting 2048, and 4096 for everything. A new property needs an unused
     * bit, and that bit must be added to its mask in executeBindings().
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView avatarIv;
    @NonNull
    public final RelativeLayout bindWxRl;
    @NonNull
    public final TextView cacheTv;
    @NonNull
    public final TextView logoutTv;
    @NonNull
    public final TextView msg1Tv;
    @NonNull
    public final TextView nicknameTv;
    @NonNull
    public final TextView summaryTv;
    @NonNull
    public final TextView titleTv;
    @Nullable
    private android.view.View.OnClickListener cancelClickListener;
    @Nullable
    private CustomerSettingBean customerSetting;
    @Nullable
    private android.view.View.OnClickListener firstClickListener;
    @Nullable
    private android.view.View.OnClickListener fourthClickListener;
    @Nullable
    private android.view.View.OnClickListener itemClickListener;
    @NonNull
    private final LinearLayout itemLl2;
    @NonNull
    private final LinearLayout itemLl3;
    @NonNull
    private final LinearLayout itemLl4;
    @NonNull
    private final LinearLayout itemLl5;
    @Nullable
    private android.view.View.OnClickListener logoutClickListener;
    @Nullable
    private android.view.View.OnClickListener secondClickListener;
    @Nullable
    private android.view.View.OnClickListener settingClickListener;
    @NonNull
    private final LinearLayout settingLl;
    @Nullable
    private String subtitle;
    @NonNull
    private final TextView subtitleTv;
    @Nullable
    private android.view.View.OnClickListener thirdClickListener;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @Nullable
    private String summary;
    @Nullable
    private String title;

    static {
        // Fifteen slots, the same count passed to mapBindings() in the constructor.
        sIncludes = new IncludedLayouts(15);
        // Slot 0, the root, includes layout_title_bar, and that child binding is stored in slot 11
        // of the mapped array.
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{11}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression are found by id rather than by tag, and
        // they fill slots 12 to 14.
        sViewsWithIds.put(R.id.bindWx_rl, 12);
        sViewsWithIds.put(R.id.msg1, 13);
        sViewsWithIds.put(R.id.avatar_iv, 14);
    }

    /**
     * Takes the root of an inflated activity_setting layout. Each index read from the mapped array
     * is fixed by the layout's binding tags and by the two static tables.
     */
    public SettingActivityBinding(@NonNull android.databinding.DataBindingComponent d, @NonNull View view1) {
        // The 0 means no observable fields are watched, so new values reach the views only through
        // the setters below.
        super(d, view1, 0);
        Object aobj[];
        aobj = mapBindings(d, view1, 15, sIncludes, sViewsWithIds);
        avatarIv = (ImageView) aobj[14];
        bindWxRl = (RelativeLayout) aobj[12];
        summaryTv = (TextView) aobj[7];
        // Clearing the tag removes the marker mapBindings() used to find this view, leaving the
        // tag free for other use.
        summaryTv.setTag(null);
        titleTv = (TextView) aobj[9];
        titleTv.setTag(null);
        logoutTv = (TextView) aobj[10];
        logoutTv.setTag(null);
        titleBar = (LayoutTitleBarBinding) aobj[11];
        // Registers the title bar as a child binding, so its pending work runs inside this
        // binding's pass through executeBindingsOn(titleBar).
        setContainedBinding(titleBar);
        settingLl = (LinearLayout) aobj[0];
        settingLl.setTag(null);
        subtitleTv = (TextView) aobj[1];
        subtitleTv.setTag(null);
        itemLl2 = (LinearLayout) aobj[2];
        itemLl2.setTag(null);
        itemLl3 = (LinearLayout) aobj[3];
        itemLl3.setTag(null);
        itemLl4 = (LinearLayout) aobj[6];
        itemLl4.setTag(null);
        itemLl5 = (LinearLayout) aobj[8];
        itemLl5.setTag(null);
        msg1Tv = (TextView) aobj[13];
        nicknameTv = (TextView) aobj[4];
        nicknameTv.setTag(null);
        cacheTv = (TextView) aobj[5];
        cacheTv.setTag(null);
        setRootTag(view1);
        // invalidateAll() replaces the initial -1 with 4096. Every mask in executeBindings() contains 4096, so the first
        // pass still writes every view.
        invalidateAll();
    }

    @NonNull
    public static SettingActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent d) {
        // A view without a tag or from another layout fails this check and throws, instead of
        // having its slots cast to the wrong types.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        } else {
            return new SettingActivityBinding(d, view);
        }
    }

    /**
     * Assigns exactly 4096, replacing any single bits already pending. Nothing is lost by the
     * overwrite because every mask includes 4096. The title bar is reset too, and then a pass is
     * scheduled.
     */
    public void invalidateAll() {
        // Marks every binding as dirty
        synchronized (this) {
            mDirtyFlags = 4096L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's own flags. The title bar is asked afterwards, once
        // the lock is released.
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;
        }
        if (titleBar.hasPendingBindings())
            return true;
        else
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a setter that runs while the views are being
        // written sets its bit again for the next pass, instead of having it wiped by this one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each property is copied once into a local, so the whole pass works from one set of
        // values even if a setter replaces one meanwhile.
        String titleValue = title;
        android.view.View.OnClickListener itemListener = itemClickListener;
        String summaryValue = summary;
        android.view.View.OnClickListener firstListener = firstClickListener;
        android.view.View.OnClickListener secondListener = secondClickListener;
        android.view.View.OnClickListener thirdListener = thirdClickListener;
        android.view.View.OnClickListener fourthListener = fourthClickListener;
        String subtitleValue = subtitle;
        String customerName = null;
        android.view.View.OnClickListener logoutListener = logoutClickListener;
        CustomerSettingBean setting = customerSetting;
        // customerName stays null when the bean is null, so nicknameTv is then given null. The
        // name is read only when bit 2048 or 4096 is set.
        if ((6144L & dirtyFlags) != 0L && setting != null)
            customerName = setting.name;
        // Example: after only setSummary(), dirtyFlags is 4. 4100 & 4 is non-zero, while 4097 & 4
        // and every other mask give 0, so only summaryTv is written.
        if ((dirtyFlags & 4100L) != 0L)
            android.databinding.adapters.TextViewBindingAdapter.setText(summaryTv, summaryValue);
        if ((4097L & dirtyFlags) != 0L)
            android.databinding.adapters.TextViewBindingAdapter.setText(titleTv, titleValue);
        if ((dirtyFlags & 4104L) != 0L)
            logoutTv.setOnClickListener(firstListener);
        if ((4112L & dirtyFlags) != 0L)
            subtitleTv.setOnClickListener(secondListener);
        if ((dirtyFlags & 4128L) != 0L)
            itemLl2.setOnClickListener(thirdListener);
        if ((4098L & dirtyFlags) != 0L)
            itemLl3.setOnClickListener(itemListener);
        // 4608 = 4096 | 512, the bit set by setLogoutClickListener().
        if ((4608L & dirtyFlags) != 0L)
            itemLl4.setOnClickListener(logoutListener);
        if ((dirtyFlags & 4160L) != 0L)
            itemLl5.setOnClickListener(fourthListener);
        // 6144 = 4096 | 2048, the same mask that guarded reading the name above.
        if ((6144L & dirtyFlags) != 0L)
            android.databinding.adapters.TextViewBindingAdapter.setText(nicknameTv, customerName);
        // 4224 = 4096 | 128, the bit set by setSubtitle().
        if ((dirtyFlags & 4224L) != 0L)
            android.databinding.adapters.TextViewBindingAdapter.setText(cacheTv, subtitleValue);
        // The title bar's pending bindings run last, after this layout's own views.
        executeBindingsOn(titleBar);
    }

    public void setCancelClickListener(@Nullable android.view.View.OnClickListener onclicklistener) {
        cancelClickListener = onclicklistener;
    }

    /**
     * Bit 2048 drives only nicknameTv, through mask 6144. The name field is read only in the pass
     * after this call, so later edits to the bean show only after another set or invalidateAll().
     */
    public void setCustomerSetting(@Nullable CustomerSettingBean customersettingbean) {
        customerSetting = customersettingbean;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2048L;
        }
        // Fires property-change callbacks registered on this binding, using the generated id for
        // this property.
        notifyPropertyChanged(17);
        // Schedules a pass rather than binding at once, so several setters called in a row are
        // applied in one executeBindings() call.
        super.requestRebind();
    }

    /**
     * Every bit-setting setter follows this order: store the value, then set its bit under the
     * lock. A pass that sees the bit therefore also sees the new value.
     */
    public void setFirstClickListener(@Nullable android.view.View.OnClickListener onclicklistener) {
        firstClickListener = onclicklistener;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 8L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    public void setFourthClickListener(@Nullable android.view.View.OnClickListener onclicklistener) {
        fourthClickListener = onclicklistener;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 64L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Bit 2, matched only by mask 4098.
     */
    public void setItemClickListener(@Nullable android.view.View.OnClickListener onclicklistener) {
        itemClickListener = onclicklistener;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    /**
     * Bit 512, matched only by mask 4608.
     */
    public void setLogoutClickListener(@Nullable android.view.View.OnClickListener onclicklistener) {
        logoutClickListener = onclicklistener;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 512L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public void setSecondClickListener(@Nullable android.view.View.OnClickListener onclicklistener) {
        secondClickListener = onclicklistener;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 16L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    public void setSettingClickListener(@Nullable android.view.View.OnClickListener onclicklistener) {
        settingClickListener = onclicklistener;
    }

    /**
     * Bit 128, matched only by mask 4224.
     */
    public void setSubtitle(@Nullable String s) {
        subtitle = s;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 128L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    public void setSummary(@Nullable String s) {
        summary = s;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public void setThirdClickListener(@Nullable android.view.View.OnClickListener onclicklistener) {
        thirdClickListener = onclicklistener;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 32L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 1, so a title change alone writes titleTv and nothing else.
     */
    public void setTitle(@Nullable String s) {
        title = s;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

}
