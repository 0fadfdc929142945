package com.fenvetro.anjian.Fragment;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.Camera;

public class VideoOutAdapter extends BaseQuickAdapter<Camera, BaseViewHolder> {

    public VideoOutAdapter() {
        super(R.layout.listdevicestateout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Camera camera) {
        // An empty camera name falls back to a fixed label; a null name would throw here, since
        // isEmpty is called on it directly.
        holder.setText(R.id.textView20, camera.getCameraName().isEmpty()?"摄像机":camera.getCameraName());
        String str = String.format("区域: %s", camera.getAreaName());
        holder.setText(R.id.textView26, str);

        // Only status 1 counts as online; any other value is shown as offline, with the matching
        // text colour and dot.
        if (camera.getCameraStatus() == 1) {
            holder.setText(R.id.textView25, R.string.videostate);
            holder.setTextColorRes(R.id.textView25,R.color.fontcolor2);
            holder.setImageResource(R.id.imageView74, R.drawable.shape_dot1);
        } else {
            holder.setText(R.id.textView25, "离线");
            holder.setTextColorRes(R.id.textView25,R.color.textcolor6);
            holder.setImageResource(R.id.imageView74, R.drawable.shape_dot4);
        }
    }
}
