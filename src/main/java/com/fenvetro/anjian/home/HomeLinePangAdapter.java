/*
 * Binds each PangProject to one row of the list_home_pang layout in a ranked list. Each row gets
 * name, address, monitor days and unit text, a figure fetched with Glide, a rank badge, and two
 * rows of five star images. The category set by setPangType decides which score fills the upper
 * star row and its label, and a value of zero or less hides that row. The lower row always shows
 * the comprehensive score. convert clears all ten stars through resetStars before filling them, so
 * a recycled row never keeps stars from an earlier project.
 */
package com.fenvetro.anjian.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.PangProject;
import com.fenvetro.anjian.http.CustomHttpUrl;

public class HomeLinePangAdapter extends BaseQuickAdapter<PangProject, BaseViewHolder> {

    /**
     * Used only as the Glide request context for the figure image.
     */
    private Context context;
    /**
     * Starts at 0, so the upper score row stays hidden until setPangType gives a positive
     * category. Values 1 to 5 pick a score field, and anything above 5 shows 0.0 under a generic
     * label.
     */
    private int pangType;

    /**
     * Every row inflates list_home_pang. No items are passed here, so the list contents are
     * supplied through the base adapter.
     */
    public HomeLinePangAdapter(Context context) {
        super(R.layout.list_home_pang);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PangProject pangProject) {

        holder.setText(R.id.textView185,pangProject.getProjectName());
        holder.setText(R.id.textView186,pangProject.getProjectAd());
        holder.setText(R.id.textView189,pangProject.getMonitorDays());
        holder.setText(R.id.textView194,pangProject.getConsUnit());

        // The figure path is appended to the download base URL. pronanning shows while loading and
        // when the load fails, so the previous row's picture is replaced at once.
        Glide.with(context).load(CustomHttpUrl.fileDownload+pangProject.getFigure())
                .error(R.drawable.pronanning)
                .placeholder(R.drawable.pronanning)
                .into((ImageView) holder.findView(R.id.imageView35));

        // Ranks 1 to 20 (the adapter position less the header rows, plus one) get the TOP
        // styling and the rest get the other styling; every branch sets the same views, so
        // recycled rows lose the state of their previous use.
        if (holder.getAdapterPosition()-getHeaderLayoutCount()<20){
            holder.setBackgroundResource(R.id.pangLayout,R.color.pang_top);
            holder.setGone(R.id.textView290,false);
            holder.setTextColorRes(R.id.textView291,R.color.textcolor4);
            holder.setTextColorRes(R.id.textView290,R.color.textcolor4);
            holder.setText(R.id.textView291,"TOP");
            holder.setText(R.id.textView290,""+(holder.getAdapterPosition()-getHeaderLayoutCount()+1));
        }else {
            holder.setBackgroundResource(R.id.pangLayout,R.color.pang_blow_text);
            holder.setGone(R.id.textView290,true);
            holder.setText(R.id.textView291,R.string.pang_out);
            holder.setTextColorRes(R.id.textView291,R.color.colorAccent);
        }

        // Stays null only when pangType is 0 or less, where the category stars are hidden and
        // score is never read.
        Double score=null;

        // Must run before either star loop, because the loops only set stars up to num. Without
        // it, a row rebound from a higher score would keep extra filled stars: a row that showed 5
        // and now shows 2 would still show stars 3 to 5 full.
        resetStars(holder);

        if (pangType>0){
            holder.setGone(R.id.linearlayout_up,false);

            // Each case reads a different score string from PangProject, parses it and sets the
            // matching label.
            switch (pangType){
                case 1:
                    score=Double.parseDouble(pangProject.getActionScore());
                    holder.setText(R.id.textView190,"行为评分:");
                    break;
                case 2:
                    score=Double.parseDouble(pangProject.getFoundScore());
                    holder.setText(R.id.textView190,"基坑评分:");
                    break;
                case 3:
                    score=Double.parseDouble(pangProject.getTowerScore());
                    holder.setText(R.id.textView190,"塔吊评分:");
                    break;
                case 4:
                    score=Double.parseDouble(pangProject.getFormworkScore());
                    holder.setText(R.id.textView190,"高支模评分:");
                    break;
                case 5:
                    score=Double.parseDouble(pangProject.getBuildScore());
                    holder.setText(R.id.textView190,"建材评分:");
                    break;
                default:
                    score= 0.0;
                    holder.setText(R.id.textView190,"其他评分:");
                    break;
            }
            // The parsed double is printed, so a score string of "4" shows as 4.0.
            holder.setText(R.id.textView191,""+score);
            // num is the number of stars drawn, and the last one is half when the score has a
            // fraction. Example: 3.5 gives num 4, so stars 1 to 3 are full and star 4 is half.
            // Stars beyond the fifth are ignored.
            int num = (int) Math.ceil(score);
            // A fraction check on the parsed value. 3.0 % 1 is 0, so 3.0 gives three full stars
            // and no half. 3.1 gives num 4 with a remainder, so three full stars and a half
            // fourth; any non-zero remainder, however small, makes the last star a half.
            boolean half=score%1!=0;

            // Case c maps star positions to views in the order imageView36, 40, 37, 39, 38, the
            // same views resetStars clears. A score of 0 gives num 0 and leaves all five empty.
            for (int c=0;c<num;c++){
                switch (c){
                    case 0:
                        if (c==num-1&&half){
                            holder.setImageResource(R.id.imageView36,R.drawable.star_half);
                        }else {
                            holder.setImageResource(R.id.imageView36,R.drawable.star_all);
                        }
                        break;
                    case 1:
                        if (c==num-1&&half){
                            holder.setImageResource(R.id.imageView40,R.drawable.star_half);
                        }else {
                            holder.setImageResource(R.id.imageView40,R.drawable.star_all);
                        }
                        break;
                    case 2:
                        if (c==num-1&&half){
                            holder.setImageResource(R.id.imageView37,R.drawable.star_half);
                        }else {
                            holder.setImageResource(R.id.imageView37,R.drawable.star_all);
                        }
                        break;
                    case 3:
                        if (c==num-1&&half){
                            holder.setImageResource(R.id.imageView39,R.drawable.star_half);
                        }else {
                            holder.setImageResource(R.id.imageView39,R.drawable.star_all);
                        }
                        break;
                    case 4:
                        if (c==num-1&&half){
                            holder.setImageResource(R.id.imageView38,R.drawable.star_half);
                        }else {
                            holder.setImageResource(R.id.imageView38,R.drawable.star_all);
                        }
                        break;
                }
            }
        }else {
            // This branch skips the parse entirely, so category score strings are not read when
            // pangType is 0 or less.
            holder.setGone(R.id.linearlayout_up,true);
        }

        // The comprehensive score is read for every row regardless of pangType. Its raw string is
        // shown as received, unlike the category score, while the parsed value drives the stars.
        Double fScore=Double.parseDouble(pangProject.getComprehensiveScore());
        holder.setText(R.id.textViewt191,pangProject.getComprehensiveScore());
        int fNum=(int) Math.ceil(fScore);
        boolean fHalf=fScore%1!=0;

        // Same rule as the category stars, on the second star row. Example: 4.2 gives four full
        // stars and a half fifth.
        for (int c=0;c<fNum;c++){
            switch (c){
                case 0:
                    if (c==fNum-1&&fHalf){
                        holder.setImageResource(R.id.imageViewt36,R.drawable.star_half);
                    }else {
                        holder.setImageResource(R.id.imageViewt36,R.drawable.star_all);
                    }
                    break;
                case 1:
                    if (c==fNum-1&&fHalf){
                        holder.setImageResource(R.id.imageViewt40,R.drawable.star_half);
                    }else {
                        holder.setImageResource(R.id.imageViewt40,R.drawable.star_all);
                    }
                    break;
                case 2:
                    if (c==fNum-1&&fHalf){
                        holder.setImageResource(R.id.imageViewt37,R.drawable.star_half);
                    }else {
                        holder.setImageResource(R.id.imageViewt37,R.drawable.star_all);
                    }
                    break;
                case 3:
                    if (c==fNum-1&&fHalf){
                        holder.setImageResource(R.id.imageViewt39,R.drawable.star_half);
                    }else {
                        holder.setImageResource(R.id.imageViewt39,R.drawable.star_all);
                    }
                    break;
                case 4:
                    if (c==fNum-1&&fHalf){
                        holder.setImageResource(R.id.imageViewt38,R.drawable.star_half);
                    }else {
                        holder.setImageResource(R.id.imageViewt38,R.drawable.star_all);
                    }
                    break;
            }
        }


    }

    /**
     * Only stores the value. Rows already bound keep their old category until they are bound
     * again, so callers set it before the items are shown or refresh the list afterwards.
     */
    public void setPangType(int pangType) {
        this.pangType = pangType;
    }

    /**
     * Puts star_null in all ten star views: the five category stars and the five comprehensive
     * stars whose ids carry the t prefix.
     */
    private void resetStars(BaseViewHolder holder){
        holder.setImageResource(R.id.imageView36,R.drawable.star_null);
        holder.setImageResource(R.id.imageView40,R.drawable.star_null);
        holder.setImageResource(R.id.imageView37,R.drawable.star_null);
        holder.setImageResource(R.id.imageView39,R.drawable.star_null);
        holder.setImageResource(R.id.imageView38,R.drawable.star_null);

        holder.setImageResource(R.id.imageViewt36,R.drawable.star_null);
        holder.setImageResource(R.id.imageViewt40,R.drawable.star_null);
        holder.setImageResource(R.id.imageViewt37,R.drawable.star_null);
        holder.setImageResource(R.id.imageViewt39,R.drawable.star_null);
        holder.setImageResource(R.id.imageViewt38,R.drawable.star_null);
    }
}
