package com.fenvetro.anjian.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of the home screen's alarm ticker. The ticker keeps it to the width it is given: a
 * single line that ends in an ellipsis.
 */
public class FixLengthTextView extends AppCompatTextView {

    /**
     * There is only a code constructor, so this view cannot be inflated from XML.
     */
    public FixLengthTextView(Context context) {
        super(context);
    }
}
