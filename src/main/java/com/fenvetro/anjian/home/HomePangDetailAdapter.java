/*
 * Shows five score rows for a PangProject, each a label plus a string score drawn as up to five
 * star images. setRank stores the project, and getItemCount reports five rows once it is set and
 * none before, so onBindViewHolder can read rank without a null check. Each bind first resets all
 * five stars to empty, then picks a label and a score getter by position and passes the score to
 * setStarState. setStarState parses the score and fills full and half stars from the left.
 */
package com.fenvetro.anjian.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.PangProject;
import com.fenvetro.anjian.inter.OnRecyclerItemClickListener;

public class HomePangDetailAdapter extends RecyclerView.Adapter<HomePangDetailAdapter.ViewHolder> {

    private OnRecyclerItemClickListener itemClickListener;
    /**
     * Used only to load strings and drawables from its resources.
     */
    private Context context;
    private PangProject rank;

    public HomePangDetailAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_linepang_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The listener is read when a row is created, so it must be set before the list first lays
        // out rows to take effect.
        if (itemClickListener != null) {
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
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Views are recycled between positions, so every star is cleared first; setStarState only
        // ever switches stars on, and without this a row would keep stars from a higher score
        // shown earlier.
        holder.imageView1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_null));
        holder.imageView2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_null));
        holder.imageView3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_null));
        holder.imageView4.setImageDrawable(context.getResources().getDrawable(R.drawable.star_null));
        holder.imageView5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_null));
        // Positions 0 to 4 read getActionScore, getFoundScore, getTowerScore, getFormworkScore and
        // getBuildScore in that order, each with its own string resource as the label.
        switch (position) {
            case 0:
                holder.nameView.setText(context.getResources().getString(R.string.pang_action_file));
                setStarState(holder, rank.getActionScore());
                break;
            case 1:
                holder.nameView.setText(context.getResources().getString(R.string.pang_jikeng_file));
                setStarState(holder, rank.getFoundScore());
                break;
            case 2:
                holder.nameView.setText(context.getResources().getString(R.string.pang_tadiao_file));
                setStarState(holder, rank.getTowerScore());
                break;
            case 3:
                holder.nameView.setText(context.getResources().getString(R.string.pang_gzm_file));
                setStarState(holder, rank.getFormworkScore());
                break;
            case 4:
                holder.nameView.setText(context.getResources().getString(R.string.pang_hnt_file));
                setStarState(holder, rank.getBuildScore());
                break;
        }

    }

    /**
     * 显示星级
     *
     * @param holder
     * @param scoreStr
     */
    public void setStarState(@NonNull ViewHolder holder, String scoreStr) {
        // A null or blank string counts as 0 and draws no stars; any other text must parse as a
        // double or parseDouble throws NumberFormatException.
        double score = 0;
        if (scoreStr != null && !scoreStr.trim().isEmpty()) {
            score = Double.parseDouble(scoreStr);
        }
        // The raw string is shown, not the parsed number, so "4.50" stays "4.50".
        holder.scoreView.setText(scoreStr);
        // 整数部分
        int integer = (int) Math.ceil(score);
        // 小数部分
        double fraction = score % 1;
        // 余数
        int remainder = 0;
        if (fraction != 0) {
            // 需要半个
            remainder = 1;
        }

        // The count is rounded up, so a fraction adds a half star after the whole ones. For
        // example, 3.5 gives three full stars and one half, and 3.0 gives three full stars.
        // Indexes past 4 are ignored, so at most five stars are drawn.
        for (int i = 0; i < integer; i++) {
            switch (i) {
                case 0:
                    // Only the last slot touched can be half: for 4.2, slots 0 to 3 get full stars
                    // and slot 4 (imageView5) gets a half. A negative score gives a ceil of 0 or
                    // less, so the loop draws nothing.
                    if (i == integer - 1 && remainder == 1) {
                        holder.imageView1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_half));
                    } else {
                        holder.imageView1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_all));
                    }

                    break;
                case 1:
                    if (i == integer - 1 && remainder == 1) {
                        holder.imageView2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_half));
                    } else {
                        holder.imageView2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_all));
                    }
                    break;
                case 2:
                    if (i == integer - 1 && remainder == 1) {
                        holder.imageView3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_half));
                    } else {
                        holder.imageView3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_all));
                    }
                    break;
                case 3:
                    if (i == integer - 1 && remainder == 1) {
                        holder.imageView4.setImageDrawable(context.getResources().getDrawable(R.drawable.star_half));
                    } else {
                        holder.imageView4.setImageDrawable(context.getResources().getDrawable(R.drawable.star_all));
                    }
                    break;
                case 4:
                    if (i == integer - 1 && remainder == 1) {
                        holder.imageView5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_half));
                    } else {
                        holder.imageView5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_all));
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reporting zero rows until setRank supplies a project keeps onBindViewHolder from reading
        // a null rank.
        return rank == null ? 0 : 5;
    }

    /**
     * Stores the reference only; the caller must call notifyDataSetChanged, as HomePangDetail does
     * after each reply.
     */
    public void setRank(PangProject rank) {
        this.rank = rank;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView scoreView;
        LinearLayout linearLayout;
        LinearLayout linearLayoutdown;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        ImageView imageView5;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView1 = itemView.findViewById(R.id.imageView57);
            imageView2 = itemView.findViewById(R.id.imageView58);
            imageView3 = itemView.findViewById(R.id.imageView59);
            imageView4 = itemView.findViewById(R.id.imageView60);
            // The fifth star slot is bound to imageView56, which the loop treats as the rightmost
            // star.
            imageView5 = itemView.findViewById(R.id.imageView56);
            scoreView = itemView.findViewById(R.id.textView238);
            nameView = itemView.findViewById(R.id.textView237);
            linearLayout = itemView.findViewById(R.id.linearlayout);
            linearLayoutdown = itemView.findViewById(R.id.linear_pang_uplayout);
        }
    }
}
