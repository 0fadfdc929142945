/*
 * Binds each MyDataModel to a list_data_model row, filling in its title, its creation day and a
 * cover image.
 */
package com.fenvetro.anjian.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.model.MyDataModel;
import com.fenvetro.anjian.util.DateFormatUtil;

public class DataModelAdapter extends BaseQuickAdapter<MyDataModel, BaseViewHolder> {
    private Context context;
    public DataModelAdapter(Context context) {
        super(R.layout.list_data_model);
        this.context = context;
    }
    
    @Override
    protected void convert(BaseViewHolder holder, MyDataModel item) {
        holder.setText(R.id.textView76, item.getModelTitle());
        holder.setText(R.id.textView78, DateFormatUtil.getDay(item.getCreateTime()));
        // The image URL is the fileDownload prefix plus the item's image path. videoimg shows
        // while loading and if the load fails, and Glide ties the request to the context passed to
        // the constructor.
        Glide.with(context).load(CustomHttpUrl.fileDownload + item.getModelImg()).error(R.drawable.videoimg).placeholder(R.drawable.videoimg).into((ImageView) holder.findView(R.id.imageView21));
    }
}
