/*
 * Feeds the spectrum detail table. Position 0 is a fixed header row, and each later position maps
 * to the JSON entry one index lower. The count is the array length plus one, or 0 when the array
 * is null or empty. Rows alternate between a colored and a transparent background, and a click
 * listener is wired only into rows created after it is set.
 */
package com.fenvetro.anjian.home;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.inter.OnRecyclerItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSpectrumReportAdapter extends RecyclerView.Adapter<HomeSpectrumReportAdapter.ViewHolder> {
    private OnRecyclerItemClickListener itemClickListener;
    private JSONArray jsonArray;
    public HomeSpectrumReportAdapter(){

    }
    public HomeSpectrumReportAdapter(JSONArray jsonArray){
        this.jsonArray=jsonArray;
    }
    /**
     * Caches the seven column texts and the row container, so binding never repeats findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView TextView1;//成分
        TextView TextView2;//简称
        TextView TextView3;//Rir
        TextView TextView4;//Unc
        TextView TextView5;//Mu/rho
        TextView TextView6;//Xtal
        TextView TextView7;//Xtal-A
        LinearLayout linearLayout;
        public ViewHolder(View view){
            super(view);
            linearLayout=view.findViewById(R.id.linearlayout);
            TextView1=view.findViewById(R.id.textView121);
            TextView2=view.findViewById(R.id.textView122);
            TextView3=view.findViewById(R.id.textView123);
            TextView4=view.findViewById(R.id.textView124);
            TextView5=view.findViewById(R.id.textView125);
            TextView6=view.findViewById(R.id.textView126);
            TextView7=view.findViewById(R.id.textView127);
        }
    }
    @NonNull
    @Override
    public HomeSpectrumReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listspectrum,parent,false);
        final HomeSpectrumReportAdapter.ViewHolder viewHolder = new HomeSpectrumReportAdapter.ViewHolder(view);
        // The listener is checked when the holder is created, so setting it later leaves existing
        // rows without a click handler.
        if (itemClickListener!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClickListener(v);
                }
            });
        }
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull HomeSpectrumReportAdapter.ViewHolder holder, int position) {
        try {
            // Row 0 is the header row
            if (position==0){
                holder.TextView1.setText("成分");
                holder.TextView2.setText("简称");
                holder.TextView3.setText("Rir");
                holder.TextView4.setText("Unc");
                holder.TextView5.setText("Mu/rho");
                holder.TextView6.setText("Xtal");
                holder.TextView7.setText("Xtal-A");
            }else {
                // Shifted by one because the header takes position 0; for example, position 3
                // reads entry 2. A missing key shows "-".
                JSONObject jsonObject = jsonArray.getJSONObject(position-1);
                holder.TextView1.setText(jsonObject.optString("phase","-"));
                holder.TextView2.setText(jsonObject.optString("name","-"));
                holder.TextView3.setText(jsonObject.optString("rir","-"));
                holder.TextView4.setText(jsonObject.optString("unc","-"));
                holder.TextView5.setText(jsonObject.optString("mu","-"));
                holder.TextView6.setText(jsonObject.optString("xtal","-"));
                holder.TextView7.setText(jsonObject.optString("xtal_a","-"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Odd positions get the colored band and even ones are transparent, so the header is clear
        // and the first data row is colored.
        if(position%2!=0){
            holder.linearLayout.setBackgroundColor(Color.parseColor("#343764"));
        }else {
            holder.linearLayout.setBackgroundColor(Color.TRANSPARENT);
        }

    }
    @Override
    public int getItemCount() {
        if (jsonArray!=null &&jsonArray.length()!=0){
            // One extra item for the header; for example, 5 entries give 6 rows.
            return jsonArray.length()+1;
        }
        return 0;
    }
    public void setOnItemClickListener(OnRecyclerItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }
    /**
     * Does not notify the view; the caller must call notifyDataSetChanged, as HomeSpectrumReport
     * does.
     */
    public void setJsonArray(JSONArray jsonArray){
        this.jsonArray=jsonArray;
    }
}
