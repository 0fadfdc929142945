/*
 * Binds each FileInfo to one row of the list_experts_files layout, showing its document title and
 * its creation time reduced to a day string by DateFormatUtil.
 */
package com.fenvetro.anjian.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.FileInfo;
import com.fenvetro.anjian.util.DateFormatUtil;

public class HomeExpertsDataAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    public HomeExpertsDataAdapter(){
        super(R.layout.list_experts_files);
    }

    /**
     * Runs for every row as it is bound, and rows are recycled, so both views must be set each
     * time.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, FileInfo fileInfo) {
        baseViewHolder.setText(R.id.textView160, fileInfo.getDocTitle());
        baseViewHolder.setText(R.id.textView161, DateFormatUtil.getDay(fileInfo.getCreateTime()));
    }
}
