package com.fenvetro.anjian.inter;

import android.view.View;

/**
 * Callbacks for the agreement dialog: refuse, agree, or open an agreement page.
 */
public interface DialogAgreementListener {
    void refuseEvent(View v);
    void agreeEvent(View v);
    /**
     * id tells the caller which agreement page was asked for.
     */
    void toAgreementEvent(View v, int id);
}
