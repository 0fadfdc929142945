/*
 * Binds each Sensor to one item_news_reminder row: resource labels joined with the sensor's
 * fields, plus a status tag chosen from its flags.
 */
package com.fenvetro.anjian.news;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.Sensor;

/**
 * 告警传感器列表：名称、告警/预警状态、设备类型、所属场景及位置、告警时间
 */
public class ReminderAdapter extends BaseQuickAdapter<Sensor, BaseViewHolder> {

    public ReminderAdapter() {
        super(R.layout.item_news_reminder);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Sensor sensor) {
        holder.setText(R.id.reminderName, sensor.getSensorName());
        // Plain string concatenation, so a null field shows as the text "null" after its label.
        holder.setText(R.id.reminderType, getContext().getString(R.string.news_device_type) + sensor.getDeviceTypeName());
        holder.setText(R.id.reminderScene, getContext().getString(R.string.news_scene) + sensor.getSceneName() + " " + sensor.getSceneAd());
        holder.setText(R.id.reminderTime, getContext().getString(R.string.news_alarm_time) + sensor.getCreateTime());
        // 告警优先于预警；两者都没有时不显示状态
        if (sensor.getAlarmFlag() != 0) {
            holder.setText(R.id.reminderState, R.string.alarm);
            holder.setTextColorRes(R.id.reminderState, R.color.line_resolve_no);
            // Visibility is set in every branch because rows are reused; without it, a row that
            // once hid the tag would stay hidden when it later shows an alarm sensor.
            holder.setGone(R.id.reminderState, false);
        } else if (sensor.getWarnFlag() != 0) {
            holder.setText(R.id.reminderState, R.string.warning);
            holder.setTextColorRes(R.id.reminderState, R.color.colorAccent);
            holder.setGone(R.id.reminderState, false);
        } else {
            holder.setGone(R.id.reminderState, true);
        }
    }
}
