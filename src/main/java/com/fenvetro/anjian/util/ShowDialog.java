package com.fenvetro.anjian.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.anjian.R;

/**
 * Shows a message in a plain dialog with one button that closes it.
 */
public class ShowDialog {
    public static final String CHECK_NETWORK = "网络连接失败，请检查网络！";

    /**
     * Needs an Activity context to show a window. The button has no listener of its own; tapping
     * it closes the dialog.
     */
    public static void showSelfDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_confirm, null)
                .show();
    }
}
