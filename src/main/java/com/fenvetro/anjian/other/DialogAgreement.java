/*
 * Shows a consent dialog whose text holds two bracketed document titles that can each be tapped,
 * plus a refuse and an agree button. onCreate inflates the layout, then initView finds the views
 * and builds the styled text, and initEvent attaches this dialog as click listener to both
 * buttons. Each tap is forwarded to the DialogAgreementListener given to the two-argument
 * constructor: button taps go to refuseEvent or agreeEvent, and title taps go to toAgreementEvent
 * with 1 or 2.
 */
package com.fenvetro.anjian.other;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.inter.DialogAgreementListener;

public class DialogAgreement extends Dialog implements View.OnClickListener {
    private TextView carcelBut,sureBut,agreeView;
    private Context context;
    public DialogAgreementListener agreementListener;
    @Override
    public void onClick(View view) {
        // Refuse (textView180) notifies the listener before cancelling, while agree (textView181)
        // cancels first and then notifies; any other id is ignored.
        switch (view.getId()){
            case R.id.textView180:
                agreementListener.refuseEvent(view);
                cancel();
                break;

            case R.id.textView181:
                cancel();
                agreementListener.agreeEvent(view);
            break;
        }

    }

    public DialogAgreement(@NonNull Context context,DialogAgreementListener agreementListener) {
        super(context);
        this.agreementListener = agreementListener;
    }

    public DialogAgreement(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogAgreement(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        context = getContext();
        // A touch outside cancels the dialog without any listener call.
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    private void initView() {
        carcelBut = (TextView) findViewById(R.id.textView180);
        sureBut = findViewById(R.id.textView181);
        agreeView  = findViewById(R.id.textView182);
        String string = getContext().getResources().getString(R.string.user_agreement);
        SpannableStringBuilder ssb = new SpannableStringBuilder(string);
        // The string must hold at least one 《…》 pair, since a missing bracket gives -1 and an
        // invalid span range. The +1 moves the end past the closing bracket because span ends are
        // exclusive. For example, "ab《X》c《Y》" gives a first span of 2..5 and a second of 6..9.
        int firstLeftIndex = string.indexOf("《");
        int firstRightIndex = string.indexOf("》")+1;
        int secondLeftIndex = string.lastIndexOf("《");
        int secondRightIndex = string.lastIndexOf("》")+1;
        ForegroundColorSpan leftColorSpan=new ForegroundColorSpan(Color.parseColor("#53C4FF"));
        ssb.setSpan(new TextClick(1),firstLeftIndex,firstRightIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new TextClick(2),secondLeftIndex,secondRightIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span runs from the first opening bracket to the last closing one, so text
        // between the two titles is coloured too; with only one pair, both click spans cover the
        // same range.
        ssb.setSpan(leftColorSpan,firstLeftIndex,secondRightIndex,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        agreeView.setMovementMethod(LinkMovementMethod.getInstance());  // 必须要加 TextView.setMovementMethod(LinkMovementMethod.getInstance()); 否则无效
        agreeView.setText(ssb);
    }
    /**
     * Click span that reports which title was tapped: 1 for the first bracketed title and 2 for
     * the last.
     */
    class TextClick extends ClickableSpan{
        private int id;
        public TextClick(int id){
            this.id = id;
        }
        @Override
        public void onClick(@NonNull View widget) {
            agreementListener.toAgreementEvent(agreeView,id);
        }
    }
    private void refreshView() {
    }
    private void initEvent() {
        // Must run after initView, since the buttons are only found there.
        sureBut.setOnClickListener(this);
        carcelBut.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setMessage(String message) {

    }


}
