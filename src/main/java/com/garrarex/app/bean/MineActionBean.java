/*
 * Row model for a list of actions. It pairs two int resource ids with an optional click listener.
 */
package com.garrarex.app.bean;

import android.view.View;

public class MineActionBean {
    private int actionResId;
    private int nameResId;
    /**
     * Stays null until setListener is called, so callers must handle a missing listener.
     */
    private View.OnClickListener listener;

    /**
     * The parameter order is nameResId first, then actionResId, which is the reverse of the field
     * declaration order; swapping the arguments compiles silently.
     */
    public MineActionBean(int nameResId, int actionResId) {
        this.nameResId = nameResId;
        this.actionResId = actionResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getActionResId() {
        return actionResId;
    }

    public void setActionResId(int actionResId) {
        this.actionResId = actionResId;
    }
    
    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
