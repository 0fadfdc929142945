/*
 * Shows a table of wireless network entries in a RecyclerView, with a fixed header row at position
 * 0 and one row for each object of a JSONArray after it. The caller passes the array in through
 * setJsonArray and an optional click listener through setOnItemClickListener. onBindViewHolder
 * maps each row position to array index position - 1 and copies five string fields into the five
 * cells. Rows alternate between a tinted and a clear background.
 */
package com.fenvetro.anjian.home;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.inter.OnRecyclerItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeNetworkWifiAdapter extends RecyclerView.Adapter<HomeNetworkWifiAdapter.ViewHolder> {

    /**
     * Read only in onCreateViewHolder, so it must be set before rows are first created; views that
     * already exist keep whatever listener they got then.
     */
    private OnRecyclerItemClickListener itemClickListener;
    private JSONArray jsonArray;

    public void setOnItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_network_wifi, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets the clicked row view, not an adapter position.
                    itemClickListener.onItemClickListener(v);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Even positions, the header included, get the darker background; odd ones are cleared,
        // so a recycled view does not keep the tint of an earlier even row.
        if (position % 2 == 0) {
            holder.textView1.setBackgroundColor(Color.parseColor("#3E417A"));
            holder.textView2.setBackgroundColor(Color.parseColor("#3E417A"));
            holder.textView3.setBackgroundColor(Color.parseColor("#3E417A"));
            holder.textView4.setBackgroundColor(Color.parseColor("#3E417A"));
            holder.textView5.setBackgroundColor(Color.parseColor("#3E417A"));
        } else {
            holder.textView1.setBackgroundColor(Color.TRANSPARENT);
            holder.textView2.setBackgroundColor(Color.TRANSPARENT);
            holder.textView3.setBackgroundColor(Color.TRANSPARENT);
            holder.textView4.setBackgroundColor(Color.TRANSPARENT);
            holder.textView5.setBackgroundColor(Color.TRANSPARENT);
        }
        // Position 0 always shows the column titles, and data rows are shifted by one, so position
        // 3 reads array element 2.
        if (position == 0) {
            holder.textView1.setText("SSID");
            holder.textView2.setText("DEVICE");
            holder.textView3.setText("RSSI");
            holder.textView4.setText("FREQUENCY");
            holder.textView5.setText("CHANNE");
        } else {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(position - 1);
                // optString with a null fallback yields null when a key is absent, and numeric
                // values such as rssi come back in their string form.
                holder.textView1.setText(jsonObject.optString("ssid", null));
                holder.textView2.setText(jsonObject.optString("device", null));
                holder.textView3.setText(jsonObject.optString("rssi", null));
                holder.textView4.setText(jsonObject.optString("frequency", null));
                holder.textView5.setText(jsonObject.optString("channe", null));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null array still counts the header, so the count is never zero; an array of 4 entries
        // gives 5 rows.
        if (jsonArray != null) {
            return 1 + jsonArray.length();
        }
        return 1;
    }

    /**
     * Only swaps the reference, so the list does not redraw until the caller notifies the adapter
     * of the change.
     */
    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView1;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        TextView textView5;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.textView154);
            textView2 = itemView.findViewById(R.id.textView155);
            textView3 = itemView.findViewById(R.id.textView156);
            textView4 = itemView.findViewById(R.id.textView157);
            textView5 = itemView.findViewById(R.id.textView158);
        }
    }
}
