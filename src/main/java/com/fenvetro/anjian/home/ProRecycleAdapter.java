/*
 * Binds BuildProject names into pronamelist rows and shapes the list as one card: adapter position
 * 1 gets rounded top corners, the last position gets rounded bottom corners with view34 hidden,
 * and every other row gets a flat color.
 */
package com.fenvetro.anjian.home;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.BuildProject;

public class ProRecycleAdapter extends BaseQuickAdapter<BuildProject, BaseViewHolder> {

    public ProRecycleAdapter() {
        super(R.layout.pronamelist);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BuildProject bean) {
        // view34 is shown again on every bind because recycled holders may still carry the hidden
        // state from a last row.
        holder.setGone(R.id.view34,false);
        // The first check is against position 1, not 0. When position 1 is also the last row, this
        // branch wins, so that row gets the top shape and keeps view34 visible.
        if(holder.getAdapterPosition()==1){
            holder.setBackgroundResource(R.id.viewlist,R.drawable.home_up_corner);
        }else if(holder.getAdapterPosition()==getItemCount()-1){
            holder.setGone(R.id.view34,true);
            holder.setBackgroundResource(R.id.viewlist,R.drawable.home_down_cornor);
        }else {
            holder.setBackgroundResource(R.id.viewlist, R.color.homemenu);
        }
        holder.setText(R.id.textView19,bean.getProjectName());
    }
}
