/*
 * Draws the station table: one list_station row per element of a JSON array, with nine text cells
 * per row and alternating cell borders so neighbouring rows differ. The array is handed in through
 * setJsonArray and read directly by getItemCount and onBindViewHolder. Because of that, the caller
 * must call a notify method after changing it, as HomeNetWorkStation does. An optional click
 * listener is attached when each row view is created.
 */
package com.fenvetro.anjian.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.inter.OnRecyclerItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeNetworkStationAdapter extends RecyclerView.Adapter<HomeNetworkStationAdapter.ViewHolder> {

    /**
     * Holds the caller's array itself, not a copy. It is null until set, which keeps the list
     * empty.
     */
    private JSONArray jsonArray;
    private OnRecyclerItemClickListener itemClickListener;
    private Context context;

    public HomeNetworkStationAdapter(Context context) {
        this.context=context;
    }

    /**
     * Read only in onCreateViewHolder, so it must be set before rows are created; row views made
     * earlier get no click handler. The listener receives the clicked row view, not a position.
     */
    public void setOnItemClickListener(OnRecyclerItemClickListener clickListener){
        itemClickListener=clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_station,parent,false);
        ViewHolder holder=new ViewHolder(view);

        if (itemClickListener!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClickListener(v);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        try {
            // Each cell shows its key's value as text, or "-" when the key is missing; the nine
            // views take pointAd and then file1 to file8 in order. If the element is not a JSON
            // object, the exception is only printed and binding goes on to the borders.
            JSONObject jsonObject=jsonArray.getJSONObject(position);
            holder.textView1.setText(jsonObject.optString("pointAd","-"));
            holder.textView2.setText(jsonObject.optString("file1","-"));
            holder.textView3.setText(jsonObject.optString("file2","-"));
            holder.textView4.setText(jsonObject.optString("file3","-"));
            holder.textView5.setText(jsonObject.optString("file4","-"));
            holder.textView6.setText(jsonObject.optString("file5","-"));
            holder.textView7.setText(jsonObject.optString("file6","-"));
            holder.textView8.setText(jsonObject.optString("file7","-"));
            holder.textView9.setText(jsonObject.optString("file8","-"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both branches set every cell, so a recycled row takes the border of its new position.
        // For example, position 0 gets border_all and position 3 gets border_all_other.
        if (position%2!=0){
            holder.textView1.setBackground(context.getResources().getDrawable(R.drawable.border_all_other));
            holder.textView2.setBackground(context.getResources().getDrawable(R.drawable.border_all_other));
            holder.textView3.setBackground(context.getResources().getDrawable(R.drawable.border_all_other));
            holder.textView4.setBackground(context.getResources().getDrawable(R.drawable.border_all_other));
            holder.textView5.setBackground(context.getResources().getDrawable(R.drawable.border_all_other));
            holder.textView6.setBackground(context.getResources().getDrawable(R.drawable.border_all_other));
            holder.textView7.setBackground(context.getResources().getDrawable(R.drawable.border_all_other));
            holder.textView8.setBackground(context.getResources().getDrawable(R.drawable.border_all_other));
            holder.textView9.setBackground(context.getResources().getDrawable(R.drawable.border_all_other));
        }else {
            holder.textView1.setBackground(context.getResources().getDrawable(R.drawable.border_all));
            holder.textView2.setBackground(context.getResources().getDrawable(R.drawable.border_all));
            holder.textView3.setBackground(context.getResources().getDrawable(R.drawable.border_all));
            holder.textView4.setBackground(context.getResources().getDrawable(R.drawable.border_all));
            holder.textView5.setBackground(context.getResources().getDrawable(R.drawable.border_all));
            holder.textView6.setBackground(context.getResources().getDrawable(R.drawable.border_all));
            holder.textView7.setBackground(context.getResources().getDrawable(R.drawable.border_all));
            holder.textView8.setBackground(context.getResources().getDrawable(R.drawable.border_all));
            holder.textView9.setBackground(context.getResources().getDrawable(R.drawable.border_all));
        }

    }

    @Override
    public int getItemCount() {
        return jsonArray==null?0:jsonArray.length();
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView1;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        TextView textView5;
        TextView textView6;
        TextView textView7;
        TextView textView8;
        TextView textView9;


        public ViewHolder(View itemView) {
            super(itemView);
            textView1=itemView.findViewById(R.id.textView130);
            textView2=itemView.findViewById(R.id.textView131);
            textView3=itemView.findViewById(R.id.textView134);
            textView4=itemView.findViewById(R.id.textView135);
            textView5=itemView.findViewById(R.id.textView139);
            textView6=itemView.findViewById(R.id.textView140);
            // The cell ids do not run in numeric order: textView7 is textView144 and textView8 is
            // textView141, so file6 appears in the textView144 cell.
            textView7=itemView.findViewById(R.id.textView144);

            textView8=itemView.findViewById(R.id.textView141);
            textView9=itemView.findViewById(R.id.textView142);
        }
    }
}
