package com.fenvetro.anjian.util;

/**
 * Guards against double taps across the app.
 */
public class JudgeFastClick {
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * This is static, so one accepted call anywhere blocks every guarded control for a second. It
     * starts at 0, so the first call passes.
     */
    private static long lastClickTime;

    /**
     * True when this is called again less than a second after the last accepted call. An ignored
     * call does not restart the second.
     */
    public static boolean isFastMultClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
