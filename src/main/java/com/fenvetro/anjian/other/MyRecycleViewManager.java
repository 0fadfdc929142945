package com.fenvetro.anjian.other;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose scrolling can be turned off, for a list that sits inside a
 * scrolling page.
 */
public class MyRecycleViewManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public MyRecycleViewManager(Context context) {
        super(context);
    }

    /**
     * Enabled by default. The new value applies from the next scroll check.
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold. With scrolling off, the list leaves vertical drags to the page around
        // it.
        return isScrollEnabled && super.canScrollVertically();
    }
}
