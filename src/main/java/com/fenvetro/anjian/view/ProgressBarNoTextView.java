package com.fenvetro.anjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar (0 to 100 by default) with no percentage text, for the update
 * download.
 */
public class ProgressBarNoTextView extends ProgressBar {

    public ProgressBarNoTextView(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute makes this a bar instead of the default spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
