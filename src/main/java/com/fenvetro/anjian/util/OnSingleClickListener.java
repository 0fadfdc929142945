package com.fenvetro.anjian.util;

import android.view.View;

/**
 * A click listener that passes on at most one click per second, so a double tap on a submit
 * button does not send twice.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Kept per instance, so separate buttons do not block each other. Starting at 0 lets the first
     * click through.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // The time is recorded before onSingleClick, so a click arriving during it is dropped.
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
