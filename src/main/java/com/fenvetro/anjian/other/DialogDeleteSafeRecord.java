/*
 * Shows a confirmation dialog pinned to the bottom of the screen at full width, with a cancel and
 * a confirm button. onCreate inflates the layout, sizes the window in initView and then wires both
 * buttons to this dialog, which hands each click on to the LeaveMyDialogListener given to the
 * two-argument constructor. The dialog does not close itself on a button click; the listener tells
 * the buttons apart by view id and decides whether to dismiss.
 */
package com.fenvetro.anjian.other;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvetro.anjian.R;

public class DialogDeleteSafeRecord extends Dialog implements View.OnClickListener {
    private Button carcelBut, sureBut;
    String selectedDay;
    private DialogDeleteSafeRecord.LeaveMyDialogListener listener;

    @Override
    public void onClick(View view) {
        // Both button9 and button3 arrive here, so the listener gets the raw view and must check
        // its id.
        listener.onClick(view);
    }

    public interface LeaveMyDialogListener {
        //修改该方法可以判知是在哪个按钮被点击
        void onClick(View v);
    }

    public String getSelectedDay() {
        return selectedDay;
    }

    public DialogDeleteSafeRecord(@NonNull Context context, DialogDeleteSafeRecord.LeaveMyDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    public DialogDeleteSafeRecord(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogDeleteSafeRecord(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_linesafe_delete);
        // A touch outside cancels the dialog without reaching the listener.
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    private void initView() {
        carcelBut = (Button) findViewById(R.id.button9);
        sureBut = (Button) findViewById(R.id.button3);

        // The window attributes are changed in onCreate, after setContentView, so they are in
        // place before the dialog is first displayed.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The full window width.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    private void refreshView() {
    }

    private void initEvent() {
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
