package com.fenvetro.anjian.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for the app's messages.
 */
public class ToastUtils {

    /**
     * Shows message as a short toast. Error paths pass the server's message, which may be null or
     * empty; then nothing is shown.
     */
    public static void show(Context context, String message) {
        // TextUtils.isEmpty is true for both null and "", so this one check covers both.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
