/*
 * Binds each Safe to a list_line_record row: the text fields, up to three photos loaded with Glide
 * from the comma-separated photoUrl, and a status icon and label. The status styling is chosen by
 * the type given at construction, not by anything in the record. convert rewrites every view whose
 * state can change, because row views are recycled between records.
 */
package com.fenvetro.anjian.homeline;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.Safe;
import com.fenvetro.anjian.http.CustomHttpUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LineSafeAdapter extends BaseQuickAdapter<Safe, BaseViewHolder>{

    /**
     * Used only as the Glide request context.
     */
    private Context context;
    private int type;//0 隐患未处理，1 隐患已处理，2安全记录

    /**
     * type stays fixed for the adapter's lifetime and is read on every bind.
     */
    public LineSafeAdapter(Context context,int type){
        super(R.layout.list_line_record);
        this.context=context;
        this.type=type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Safe safeRecord) {
        baseViewHolder.setText(R.id.textView211,safeRecord.getSafeContent());
        baseViewHolder.setText(R.id.textView213,safeRecord.getSafeAd());
        baseViewHolder.setText(R.id.textView214,safeRecord.getUploadTime());
        // getPosition() and getPhotoUrl() must not be null, because isEmpty() is called on them. A
        // non-empty position gets a separator appended ahead of the name, so "Room 3" becomes
        // "Room 3 -".
        baseViewHolder.setText(R.id.textViewt212,safeRecord.getPosition().isEmpty()?"":safeRecord.getPosition()+" -");
        baseViewHolder.setText(R.id.textViewt213,safeRecord.getName());
        // All three photo slots are hidden first, and the strip shown, because rows are recycled
        // and may still show a previous record's photos or hidden strip.
        baseViewHolder.setGone(R.id.linearlaoutImg,false);
        baseViewHolder.setVisible(R.id.imageView41,false);
        baseViewHolder.setVisible(R.id.imageView43,false);
        baseViewHolder.setVisible(R.id.imageView44,false);
        // An empty string is checked first because "".split(",") returns one empty entry, which
        // would reach case 1. For example, "a.jpg,b.jpg" gives 2 entries, so b.jpg loads into
        // imageView43 and a.jpg into imageView41.
        String[] photoUrls=safeRecord.getPhotoUrl().isEmpty()?new String[0]:safeRecord.getPhotoUrl().split(",");
        List<String> urlList=new ArrayList<String>();
        // Cases fall through so that every photo up to the count is shown
        switch (photoUrls.length){
            case 3:
                // Each photo loads from fileDownload plus its entry, uses one drawable for both
                // placeholder and error, and gets a 20-pixel corner radius.
                Glide.with(context)
                        .load(CustomHttpUrl.fileDownload + photoUrls[2])
                        .error(R.drawable.actionrecord)
                        .placeholder(R.drawable.actionrecord)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into((ImageView) Objects.requireNonNull(baseViewHolder.findView(R.id.imageView44)));
                baseViewHolder.setVisible(R.id.imageView44,true);
            case 2:
                Glide.with(context)
                        .load(CustomHttpUrl.fileDownload + photoUrls[1])
                        .error(R.drawable.actionrecord)
                        .placeholder(R.drawable.actionrecord)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into((ImageView) Objects.requireNonNull(baseViewHolder.findView(R.id.imageView43)));
                baseViewHolder.setVisible(R.id.imageView43,true);
            case 1:
                Glide.with(context)
                        .load(CustomHttpUrl.fileDownload + photoUrls[0])
                        .error(R.drawable.actionrecord)
                        .placeholder(R.drawable.actionrecord)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into((ImageView) Objects.requireNonNull(baseViewHolder.findView(R.id.imageView41)));
                baseViewHolder.setVisible(R.id.imageView41,true);
                break;
            // More than three entries, or none (an empty photoUrl), hides the whole photo strip.
            default:
                baseViewHolder.setGone(R.id.linearlaoutImg,true);

        }

        int flag=safeRecord.getDealFlag();
        // The icon and label depend only on the adapter's type, so every row in one list gets the
        // same status styling.
        if(type==0){
            baseViewHolder.setImageResource(R.id.imageView45,R.drawable.chartdanger);
            baseViewHolder.setText(R.id.textView234,"未解决");
            baseViewHolder.setTextColorRes(R.id.textView234,R.color.line_resolve_no);
        }else if(type==1){
            baseViewHolder.setImageResource(R.id.imageView45,R.drawable.line_resolve_ok);
            baseViewHolder.setText(R.id.textView234,"已解决");
            baseViewHolder.setTextColorRes(R.id.textView234,R.color.line_resolve_ok);

        }else if(type==2){
            // Type 2, the value LineSafe uses, shows the record-state icon and clears the label
            // left by any earlier bind.
            baseViewHolder.setImageResource(R.id.imageView45,R.drawable.line_action_state);
            baseViewHolder.setText(R.id.textView234,"");
        }

    }
}
