package com.fenvetro.anjian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.SensorHistory;

/**
 * The cells of the history table, laid out column by column (a horizontal grid of `rows` rows):
 * the first column holds the headers, the first cell of every column its time. A value of an
 * alarmed reading is red, of a warned one orange.
 */
public class SensorInfoHistoryAdapter extends BaseQuickAdapter<SensorHistory, BaseViewHolder> {
    private int rows;

    public SensorInfoHistoryAdapter(int rows) {
        super(R.layout.list_sensor_history);
        this.rows = rows;
    }

    @Override
    protected void convert(BaseViewHolder holder, SensorHistory item) {
        int position = holder.getAdapterPosition();
        // Cells run column by column. Positions below rows form the header column, and each
        // multiple of rows starts a column with its time. With rows 4, cells 0 to 3, 4, 8 and 12
        // are header cells.
        boolean head = position < rows || position % rows == 0;
        holder.setText(R.id.textView_history, item.getSensorData());
        holder.setBackgroundResource(R.id.textView_history, head ? R.drawable.border_all_other : R.drawable.border_all);
        // Header cells never take the alarm or warning colour. An alarm takes precedence over a
        // warning.
        if (item.getAlarmFlag() == 1 && !head) {
            holder.setTextColorRes(R.id.textView_history, R.color.line_resolve_no);
        } else if (item.getWarnFlag() == 1 && !head) {
            holder.setTextColorRes(R.id.textView_history, R.color.colorAccent);
        } else {
            holder.setTextColorRes(R.id.textView_history, R.color.text_primary);
        }
    }
}
