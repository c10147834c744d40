/*
 * Binds the profile screen layout to a MineBean and three click listeners. Each setter stores its
 * value, sets its own dirty bit, reports the change with notifyPropertyChanged and asks for a
 * rebind. executeBindings later snapshots and clears the flags under the lock and writes to a view
 * only where a matching bit is set. The four bean fields fill the invite code, rank name, name and
 * phone text views, the settings and header listeners go to their views, and the avatar listener
 * goes to the background image. The remaining views are only exposed as fields.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class MineFragmentBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.garrarex.app.R.id.networkDisconnect_view, 8);
        viewsWithIds.put(com.garrarex.app.R.id.notRead_v, 9);
        viewsWithIds.put(com.garrarex.app.R.id.avatar_fl, 10);
        viewsWithIds.put(com.garrarex.app.R.id.avatar_iv, 11);
        viewsWithIds.put(com.garrarex.app.R.id.allOrder_tv, 12);
        viewsWithIds.put(com.garrarex.app.R.id.waitPayment_rl, 13);
        viewsWithIds.put(com.garrarex.app.R.id.orderType_tv1, 14);
        viewsWithIds.put(com.garrarex.app.R.id.waitSend_rl, 15);
        viewsWithIds.put(com.garrarex.app.R.id.orderType_tv2, 16);
        viewsWithIds.put(com.garrarex.app.R.id.waitReceive_rl, 17);
        viewsWithIds.put(com.garrarex.app.R.id.orderType_tv3, 18);
        viewsWithIds.put(com.garrarex.app.R.id.refund_rl, 19);
        viewsWithIds.put(com.garrarex.app.R.id.orderType_tv4, 20);
        viewsWithIds.put(com.garrarex.app.R.id.action_rv, 21);
    }
    @NonNull
    public final android.support.v7.widget.RecyclerView actionList;
    @NonNull
    public final android.widget.TextView allOrderView;
    @NonNull
    public final android.widget.FrameLayout avatarFrame;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.TextView inviteCodeView;
    @NonNull
    private final android.widget.FrameLayout headerFrame;
    @NonNull
    private final android.widget.TextView rankNameView;
    @NonNull
    public final com.garrarex.app.ui.widget.BaseImageView headerView;
    @NonNull
    private final android.widget.TextView settingsView;
    @NonNull
    public final android.widget.TextView nameView;
    @Nullable
    public final android.view.View networkDisconnectView;
    @NonNull
    public final android.view.View notReadView;
    @NonNull
    public final android.widget.TextView orderType1View;
    @NonNull
    public final android.widget.TextView orderType2View;
    @NonNull
    public final android.widget.TextView orderType3View;
    @NonNull
    public final android.widget.TextView orderType4View;
    @NonNull
    public final android.widget.TextView phoneView;
    @NonNull
    public final android.widget.RelativeLayout refundLayout;
    @NonNull
    public final com.garrarex.app.ui.widget.BaseImageView backgroundView;
    @NonNull
    public final android.widget.RelativeLayout waitPaymentLayout;
    @NonNull
    public final android.widget.RelativeLayout waitReceiveLayout;
    @NonNull
    public final android.widget.RelativeLayout waitSendLayout;
    /**
     * These variables are set through the setters below and read only in executeBindings. They
     * start null, so a full refresh before any setter call clears the bound texts and listeners.
     */
    @Nullable
    private android.view.View.OnClickListener mAvatarClickListener;
    @Nullable
    private android.view.View.OnClickListener mSettingsClickListener;
    @Nullable
    private com.garrarex.app.bean.MineBean mMineBean;
    @Nullable
    private android.view.View.OnClickListener mHeaderClickListener;

    public MineFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty-two slots: 0 to 7 are views located by tag and bound here, and 8 to 21 are found
        // by id through viewsWithIds and are only exposed as fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, includes, viewsWithIds);
        this.actionList = (android.support.v7.widget.RecyclerView) bindings[21];
        this.allOrderView = (android.widget.TextView) bindings[12];
        this.avatarFrame = (android.widget.FrameLayout) bindings[10];
        this.avatarImage = (android.widget.ImageView) bindings[11];
        this.inviteCodeView = (android.widget.TextView) bindings[6];
        // Tags are cleared only on the slot 0 to 7 views; the views mapped by id keep theirs.
        this.inviteCodeView.setTag(null);
        this.headerFrame = (android.widget.FrameLayout) bindings[0];
        this.headerFrame.setTag(null);
        this.rankNameView = (android.widget.TextView) bindings[3];
        this.rankNameView.setTag(null);
        this.settingsView = (android.widget.TextView) bindings[7];
        this.settingsView.setTag(null);
        this.headerView = (com.garrarex.app.ui.widget.BaseImageView) bindings[1];
        this.headerView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[4];
        this.nameView.setTag(null);
        this.networkDisconnectView = (android.view.View) bindings[8];
        this.notReadView = (android.view.View) bindings[9];
        this.orderType1View = (android.widget.TextView) bindings[14];
        this.orderType2View = (android.widget.TextView) bindings[16];
        this.orderType3View = (android.widget.TextView) bindings[18];
        this.orderType4View = (android.widget.TextView) bindings[20];
        this.phoneView = (android.widget.TextView) bindings[5];
        this.phoneView.setTag(null);
        this.refundLayout = (android.widget.RelativeLayout) bindings[19];
        this.backgroundView = (com.garrarex.app.ui.widget.BaseImageView) bindings[2];
        this.backgroundView.setTag(null);
        this.waitPaymentLayout = (android.widget.RelativeLayout) bindings[13];
        this.waitReceiveLayout = (android.widget.RelativeLayout) bindings[17];
        this.waitSendLayout = (android.widget.RelativeLayout) bindings[15];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the full-refresh bit. The setter bits are avatar 0x1, settings 0x2, bean 0x4
            // and header 0x8. Each check in executeBindings() pairs one of them with 0x10.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * The listener stored here is later set on the background image, not on avatarImage. Bit 0x1
     * makes the next pass reapply only that one listener.
     */
    public void setAvatarClickListener(@Nullable android.view.View.OnClickListener AvatarClickListener) {
        this.mAvatarClickListener = AvatarClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells registered property callbacks that this variable changed;
        // the view itself is only updated by the rebind requested next.
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    /**
     * Bit 0x2 reapplies only the settings view's listener.
     */
    public void setSettingsClickListener(@Nullable android.view.View.OnClickListener SettingsClickListener) {
        this.mSettingsClickListener = SettingsClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    /**
     * Passing null is allowed; the next pass then sets all four text views to null.
     */
    public void setMineBean(@Nullable com.garrarex.app.bean.MineBean MineBean) {
        // Only the reference is kept. Changing fields inside the same MineBean shows nothing until
        // setMineBean or invalidateAll sets a flag again.
        this.mMineBean = MineBean;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setHeaderClickListener(@Nullable android.view.View.OnClickListener HeaderClickListener) {
        this.mHeaderClickListener = HeaderClickListener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Because the flags are copied and cleared under the lock, a setter called during the pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each variable is read once into a local. The four bean strings start null and stay null
        // unless the bean is dirty and present.
        android.view.View.OnClickListener avatarClickListener = this.mAvatarClickListener;
        java.lang.String mineBeanInviteCode = null;
        java.lang.String mineBeanName = null;
        java.lang.String mineBeanTelephone = null;
        android.view.View.OnClickListener settingsClickListener = this.mSettingsClickListener;
        com.garrarex.app.bean.MineBean mineBean = this.mMineBean;
        java.lang.String mineBeanRankName = null;
        android.view.View.OnClickListener headerClickListener = this.mHeaderClickListener;

        // Example: after setMineBean(bean) the flags are 0x4, and 0x4 & 0x14 = 0x4, so the strings
        // are read. After a full refresh with a null bean, the strings stay null.
        if ((dirtyFlags & 0x14L) != 0 && mineBean != null) {
            // read mineBean.invite_code
            mineBeanInviteCode = mineBean.invite_code;
            // read mineBean.name
            mineBeanName = mineBean.name;
            // read mineBean.telephone
            mineBeanTelephone = mineBean.telephone;
            // read mineBean.rank_name
            mineBeanRankName = mineBean.rank_name;
        }
        // This check has no null test, so a null bean still reaches here and clears all four
        // texts.
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inviteCodeView, mineBeanInviteCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rankNameView, mineBeanRankName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, mineBeanName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, mineBeanTelephone);
        }
        // 0x12 is the settings bit 0x2 or the full-refresh bit 0x10. A pass triggered only by
        // setMineBean (0x4) leaves this listener untouched.
        if ((dirtyFlags & 0x12L) != 0) {
            this.settingsView.setOnClickListener(settingsClickListener);
        }
        // 0x18 is the header bit 0x8 or the full-refresh bit.
        if ((dirtyFlags & 0x18L) != 0) {
            this.headerView.setOnClickListener(headerClickListener);
        }
        // 0x11 is the avatar bit 0x1 or the full-refresh bit, and the avatar listener is placed on
        // the background image view.
        if ((dirtyFlags & 0x11L) != 0) {
            this.backgroundView.setOnClickListener(avatarClickListener);
        }
    }
    @NonNull
    public static MineFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root from another layout, or one with no tag, fails the equals check and throws.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineFragmentBinding(bindingComponent, view);
    }
}
