/*
 * Fills a RecyclerView with one row per JSONArray element, but only the array's length is ever
 * read, not its contents. Each row inflates the deviceslist layout and shows that layout's own
 * label text followed by the row's position. A click listener is attached to a row only when the
 * row is created, so setOnItemClickListener must be called before the list first lays out its
 * rows.
 */
package com.fenvetro.anjian.Fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.inter.OnRecyclerItemClickListener;

import org.json.JSONArray;

//显示设备列表的适配器
public class AlarmRiskAdapter   extends RecyclerView.Adapter<AlarmRiskAdapter.ViewHolder>{

    private OnRecyclerItemClickListener itemClickListener;
    public void setOnItemClickListener( OnRecyclerItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    private JSONArray  jsonArray;


    public AlarmRiskAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    /**
     * Leaves jsonArray null, so getItemCount returns 0 and no rows appear.
     */
    public AlarmRiskAdapter() {
    }


    //自定义类
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView refName;
        // The layout's own label, kept so a recycled row shows it with its new position only.
        String label;

        public ViewHolder(View view){
            super(view);
            refName = view.findViewById(R.id.textView22);
            label = refName.getText().toString();
        }
    }

    @Override
    public AlarmRiskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deviceslist, parent,false);
        final ViewHolder holder = new ViewHolder(view);

              // Rows created while no listener is set never get a click handler, even if one is
              // set later.
              if(this.itemClickListener != null)
            {
                view.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // Passes the clicked row view rather than a position, so the listener
                         // must work out which row was clicked.
                         itemClickListener.onItemClickListener(view);
                         Log.d("lijun", "循环列表行数回调：");
                     }
                 });
            }
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If the layout label were "Row", position 3 shows "Row3".
        holder.refName.setText(holder.label + position);
    }

    @Override
    public int getItemCount() {
        return jsonArray == null ? 0 : jsonArray.length();
    }

}
