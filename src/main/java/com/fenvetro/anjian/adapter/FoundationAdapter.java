/*
 * Binds each BuildScene to a row with its name, its address and a status label whose text and
 * colour a switch on the scene status picks.
 */
package com.fenvetro.anjian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.BuildScene;

/**
 * One row per scene (foundation pit, formwork or crane): its name, its address and its state,
 * 1 for a warning, 2 for an alarm, anything else normal.
 */
public class FoundationAdapter extends BaseQuickAdapter<BuildScene, BaseViewHolder> {

    public FoundationAdapter() {
        super(R.layout.list_foundation);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuildScene scene) {
        holder.setText(R.id.textView_scene_name, scene.getSceneName());
        holder.setText(R.id.textView_scene_ad, scene.getSceneAd());
        // For example, status 2 shows the alarm string in the line_resolve_no colour; 0, 3 or any
        // other unlisted value falls to the default normal label.
        switch (scene.getSceneStatus()) {
            case 1:
                holder.setText(R.id.textView_scene_status, R.string.warning);
                holder.setTextColorRes(R.id.textView_scene_status, R.color.colorAccent);
                break;
            case 2:
                holder.setText(R.id.textView_scene_status, R.string.alarm);
                holder.setTextColorRes(R.id.textView_scene_status, R.color.line_resolve_no);
                break;
            // Every branch sets both text and colour, because a recycled row would otherwise keep
            // the colour of the scene it showed before.
            default:
                holder.setText(R.id.textView_scene_status, R.string.g2_normal);
                holder.setTextColorRes(R.id.textView_scene_status, R.color.line_resolve_ok);
                break;
        }
    }
}
