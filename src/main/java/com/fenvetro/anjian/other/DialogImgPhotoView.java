/*
 * Shows one image in a zoomable PhotoView inside a dialog centred on screen at full width and half
 * the screen height. The constructors store the screen size and either a drawable or a URL;
 * onCreate then inflates the layout, and initView picks the image source and sizes the window.
 * Once the dialog has been created, setImageDrawable can swap the image, either directly or by
 * loading a server file path through Glide.
 */
package com.fenvetro.anjian.other;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.http.CustomHttpUrl;

public class DialogImgPhotoView extends Dialog {

    private Drawable drawable;
    private int screenWidth, screenHeight;
    /**
     * Kept for the resource lookups in initView and in the URL overload of setImageDrawable.
     */
    private Context context;
    private PhotoView photoView;
    private String photoUrl;

    public DialogImgPhotoView(@NonNull Context context) {
        super(context);
        //获取手机屏幕的宽高
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.context = context;
    }

    public DialogImgPhotoView(@NonNull Context context, Drawable drawable) {
        super(context);
        //获取手机屏幕的宽高
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.context = context;
        // Shown by initView in place of the fixed image.
        this.drawable = drawable;
    }

    public DialogImgPhotoView(@NonNull Context context, String photoUrl) {
        super(context);
        //获取手机屏幕的宽高
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.context = context;
        this.photoUrl = photoUrl;
    }

    public DialogImgPhotoView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogImgPhotoView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_img_photoview);
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    private void initView() {
        // photoView is only set here, so both setImageDrawable overloads need onCreate to have run
        // first, which happens on the first show.
        photoView = (PhotoView) findViewById(R.id.imageView69);
        // With no URL the given drawable, or else the fixed actionrecord image, is shown; a URL is
        // loaded as given, with the same image as placeholder and on error.
        if (photoUrl == null) {
            photoView.setImageDrawable(drawable != null ? drawable : context.getResources().getDrawable(R.drawable.actionrecord));
        } else {
            // Glide.with(photoView) binds the request to the lifecycle of the screen that holds
            // the view.
            Glide.with(photoView)
                    .load(photoUrl)
                    .placeholder(context.getResources().getDrawable(R.drawable.actionrecord))
                    .error(context.getResources().getDrawable(R.drawable.actionrecord))
                    .into(photoView);
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer math multiplies before dividing: a 1920 pixel tall screen gives 1920 * 8 / 16 =
        // 960.
        p.height = screenHeight * 8 / 16; //高度设置为屏幕的一半
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    private void refreshView() {
    }

    private void initEvent() {
    }

    public void setImageDrawable(String url) {
        // The path is appended to the server prefix CustomHttpUrl.fileDownload; while loading and
        // on failure, the pronanning image shows instead.
        Glide.with(context)
                .load(CustomHttpUrl.fileDownload + url)
                .placeholder(context.getResources().getDrawable(R.drawable.pronanning))
                .error(context.getResources().getDrawable(R.drawable.pronanning))
                .into(photoView);
    }

    public void setImageDrawable(Drawable drawable) {
        // Sets the image at once, with no loading or placeholder.
        photoView.setImageDrawable(drawable);
    }

    @Override
    public void show() {
        super.show();
    }

}
