/*
 * Binds each RecycleItem to a menu row, setting its drawable from getRid and its name as the
 * label.
 */
package com.fenvetro.anjian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.RecycleItem;

import java.util.List;

/**
 * One menu row per RecycleItem: its icon and its name.
 */
public class TypeAdapter extends BaseQuickAdapter<RecycleItem, BaseViewHolder> {

    public TypeAdapter() {
        super(R.layout.list_type);
    }

    /**
     * Starts with the given list as the adapter's data; the no-argument form starts empty.
     */
    public TypeAdapter(List<RecycleItem> list) {
        super(R.layout.list_type, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecycleItem recycleItem) {
        holder.setImageResource(R.id.imageView, recycleItem.getRid());
        holder.setText(R.id.textView, recycleItem.getItemName());
    }
}
