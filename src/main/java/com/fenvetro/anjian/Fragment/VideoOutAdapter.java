/*
 * Binds each Camera to a row of listdevicestateout, showing its name, its area inside the
 * CustomWord.location format, and an online or offline label with a matching colour and dot.
 */
package com.fenvetro.anjian.Fragment;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.Camera;
import com.fenvetro.anjian.custom.CustomWord;

public class VideoOutAdapter extends BaseQuickAdapter<Camera, BaseViewHolder> {

    public VideoOutAdapter() {
        super(R.layout.listdevicestateout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Camera camera) {
        // An empty camera name (getCameraName gives "" for none) falls back to a fixed label.
        holder.setText(R.id.textView20, camera.getCameraName().isEmpty()?CustomWord.Camera:camera.getCameraName());
        // The area name is substituted into the CustomWord.location pattern.
        holder.setText(R.id.textView26, String.format(CustomWord.location, camera.getAreaName()));

        // Only status 1 counts as online; every other value shows the offline text, colour and
        // dot.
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
