/*
 * Callback that receives the clicked item view of a list.
 */
package com.fenvetro.anjian.inter;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClickListener(View v);
}
