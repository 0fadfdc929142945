/*
 * Callback that receives the clicked View, for dialog button handlers.
 */
package com.fenvetro.anjian.inter;

import android.view.View;

public interface DialogListener {
    void onClick(View v);
}
