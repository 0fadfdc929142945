/*
 * Shows a two-button dialog with a cancel and a confirm text view, found by textView180 and
 * textView181. onCreate inflates the layout and wires both to this dialog, which passes each click
 * unchanged to the LeaveMyDialogListener from the two-argument constructor; the dialog never
 * dismisses itself on a click.
 */
package com.fenvetro.anjian.other;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvetro.anjian.R;

public class DialogUpdate extends Dialog implements View.OnClickListener {
    private TextView carcelBut,sureBut;
    private DialogUpdate.LeaveMyDialogListener listener;

    @Override
    public void onClick(View view) {
        // The listener receives the raw view and must tell the buttons apart by its id.
        listener.onClick(view);
    }
    public interface LeaveMyDialogListener {
        //修改该方法可以判知是在哪个按钮被点击
        void onClick(View v);
    }

    public DialogUpdate(@NonNull Context context,  DialogUpdate.LeaveMyDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    public DialogUpdate(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogUpdate(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // A touch outside cancels the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    private void initView() {
        carcelBut = (TextView) findViewById(R.id.textView180);
        sureBut = findViewById(R.id.textView181);
    }
    private void refreshView() {
    }
    private void initEvent() {
        // initView must run first, since both buttons are null until it finds them.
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
