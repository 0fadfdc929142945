/*
 * Binds each Action of the alarm-type list to one row, putting the type name and its alarm count
 * into the row's two text views.
 */
package com.fenvetro.anjian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.Action;

/**
 * One row per behaviour-alarm type: its name and how many alarms it has.
 */
public class ActionTypeAdapter extends BaseQuickAdapter<Action, BaseViewHolder> {

    public ActionTypeAdapter() {
        super(R.layout.list_action_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, Action action) {
        holder.setText(R.id.textView_action_name, action.getAccidentName());
        // The count is a number, so it goes through String.valueOf; an int passed straight to
        // setText would be read as a string resource id.
        holder.setText(R.id.textView_action_count, String.valueOf(action.getCount()));
    }
}
