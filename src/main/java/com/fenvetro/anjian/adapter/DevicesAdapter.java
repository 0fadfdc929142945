/*
 * Fills one row per Device of a single type. The type name, passed in at construction, is shared
 * by every row, next to the device name, its place and an online or offline badge.
 */
package com.fenvetro.anjian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.Device;

/**
 * One row per device of one type: the type and device names, its place and whether it is online
 * (status 1).
 */
public class DevicesAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    private String deviceTypeName;

    public DevicesAdapter(String deviceTypeName) {
        super(R.layout.list_devices);
        this.deviceTypeName = deviceTypeName;
    }

    @Override
    protected void convert(BaseViewHolder holder, Device device) {
        holder.setText(R.id.textView_device_type, deviceTypeName == null ? "" : deviceTypeName);
        holder.setText(R.id.textView_device_name, device.getSensorName());
        // The location text is the location string resource followed directly by the device's
        // location, with no separator added here.
        holder.setText(R.id.textView_device_location, getContext().getString(R.string.location) + device.getLocation());
        // Only status 1 counts as online; any other value, such as 0, gets the offline text,
        // drawable and colour.
        boolean online = device.getStatus() == 1;
        holder.setText(R.id.textView_device_status, online ? R.string.videostate : R.string.videooutpage);
        holder.setBackgroundResource(R.id.textView_device_status, online ? R.drawable.shape_dev_on : R.drawable.shape_dev_off);
        holder.setTextColorRes(R.id.textView_device_status, online ? R.color.fontcolor2 : R.color.textcolor6);
    }
}
