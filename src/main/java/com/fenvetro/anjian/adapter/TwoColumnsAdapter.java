package com.fenvetro.anjian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.ItemTwoColumns;

/**
 * A two-column table: the label on the left, its value on the right.
 */
public class TwoColumnsAdapter extends BaseQuickAdapter<ItemTwoColumns, BaseViewHolder> {

    public TwoColumnsAdapter() {
        super(R.layout.list_two_columns);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemTwoColumns item) {
        // Both cells show the item's strings exactly as given.
        holder.setText(R.id.textView_column_name, item.getName());
        holder.setText(R.id.textView_column_value, item.getValue());
    }
}
