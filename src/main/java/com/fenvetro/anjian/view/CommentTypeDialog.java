package com.fenvetro.anjian.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.inter.DialogListener;

import java.util.ArrayList;

/**
 * Bottom dialog that lets the user pick one entry of a list (a feedback type, or camera/album).
 * Its confirm (textView168) and cancel (textView165) clicks go to the listener, which reads the
 * choice with getSelectItem and closes the dialog itself.
 */
public class CommentTypeDialog extends Dialog implements View.OnClickListener {
    private final ArrayList<String> items;
    private final DialogListener listener;
    private ListView listView;

    public CommentTypeDialog(@NonNull Context context, ArrayList<String> items, DialogListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment_type);
        setCanceledOnTouchOutside(true);

        listView = findViewById(R.id.typeListView);
        // Each entry is shown through item_comment_type. The items list is used as given, so later
        // changes to it reach the adapter.
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_comment_type, items));
        TextView cancelBut = findViewById(R.id.textView165);
        TextView sureBut = findViewById(R.id.textView168);
        cancelBut.setOnClickListener(this);
        sureBut.setOnClickListener(this);

        // Full width at the bottom of the screen.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        // The changed attributes take effect only when they are set back on the window.
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onClick(View view) {
        // Both buttons land here unchanged. The listener tells confirm from cancel by the view's
        // id, and it must dismiss the dialog itself.
        listener.onClick(view);
    }

    /**
     * Index of the checked entry in the list given to the constructor, or -1 when none is checked.
     */
    public int getSelectItem() {
        // listView is assigned in onCreate, so calling this before the dialog is first shown
        // throws a NullPointerException. ListView reports a checked position only in single-choice
        // mode, which this class does not set.
        return listView.getCheckedItemPosition();
    }
}
