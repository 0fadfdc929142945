/*
 * Fills one row per DeviceType with its name, its sensor count and an icon that Glide loads from
 * the file-download base plus the type's image path.
 */
package com.fenvetro.anjian.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.model.DeviceType;

/**
 * One row per device type of a scene: its icon, its name and how many sensors it has.
 */
public class DeviceTypeAdapter extends BaseQuickAdapter<DeviceType, BaseViewHolder> {
    /**
     * Kept for Glide.with, which ties each row's image load to this context.
     */
    private Context context;

    public DeviceTypeAdapter(Context context) {
        super(R.layout.list_device_type);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceType item) {
        holder.setText(R.id.textView_type_name, item.getDeviceTypeName());
        holder.setText(R.id.textView_type_count, String.valueOf(item.getSensorCount()));
        // The image URL is CustomHttpUrl.fileDownload followed by getDeviceTypeImg(); the
        // empty_device drawable shows while loading and again if the load fails.
        Glide.with(context).load(CustomHttpUrl.fileDownload + item.getDeviceTypeImg()).error(R.drawable.empty_device).placeholder(R.drawable.empty_device).into((ImageView) holder.findView(R.id.imageView_type));
    }
}
