/*
 * Declares the typed view holder for the activity_my_comment layout, with one public final field
 * per view that has an id. The static factories either inflate that layout or attach to a view
 * that is already inflated. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_my_comment, so each returns an instance of a concrete subclass that supplies
 * the views. The class has no variable setters, so callers only read the view fields after
 * creating it.
 */
package com.fenvetro.anjian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.R;

/**
 * Abstract, so instances come only through the factories below. Each view field is final and
 * assigned once in the constructor, so a view is looked up once per binding rather than at each
 * use.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityMyCommentBinding extends ViewDataBinding {
    @NonNull
    public final Button button5;

    @NonNull
    public final EditText editText2;

    @NonNull
    public final EditText editText4;

    @NonNull
    public final EditText editText5;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guideline5;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final ImageView imageview;

    @NonNull
    public final View line3;

    @NonNull
    public final LinearLayout linearLayoutFocu;

    @NonNull
    public final ImageView phone1;

    @NonNull
    public final NestedScrollView scrollView3;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView164;

    @NonNull
    public final TextView textView60;

    @NonNull
    public final TextView textView61;

    @NonNull
    public final TextView textView73;

    @NonNull
    public final TextView textView74;

    @NonNull
    public final TextView textView75;

    @NonNull
    public final TextView textView77;

    @NonNull
    public final View view11;

    @NonNull
    public final View view12;

    /**
     * _localFieldCount is the number of observable fields the superclass tracks, and the subclass
     * shown passes 0. The view parameters are matched by position, so a subclass must pass its
     * views in exactly this order.
     */
    protected ActivityMyCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button5, EditText editText2, EditText editText4, EditText editText5, Guideline guideline,
        Guideline guideline5, ImageView imageView10, ImageView imageView5, ImageView imageView6,
        ImageView imageView8, ImageView imageView9, ImageView imageview, View line3,
        LinearLayout linearLayoutFocu, ImageView phone1, NestedScrollView scrollView3, TextView textView12,
        TextView textView164, TextView textView60, TextView textView61, TextView textView73,
        TextView textView74, TextView textView75, TextView textView77, View view11, View view12) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button5 = button5;
        this.editText2 = editText2;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.guideline = guideline;
        this.guideline5 = guideline5;
        this.imageView10 = imageView10;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageview = imageview;
        this.line3 = line3;
        this.linearLayoutFocu = linearLayoutFocu;
        this.phone1 = phone1;
        this.scrollView3 = scrollView3;
        this.textView12 = textView12;
        this.textView164 = textView164;
        this.textView60 = textView60;
        this.textView61 = textView61;
        this.textView73 = textView73;
        this.textView74 = textView74;
        this.textView75 = textView75;
        this.textView77 = textView77;
        this.view11 = view11;
        this.view12 = view12;
    }

    /**
     * Uses the default binding component held by DataBindingUtil. When attachToRoot is false, root
     * only supplies layout parameters and the returned view is not added to it.
     */
    @NonNull
    public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the DataBindingComponent as an Object.
     */
    @NonNull
    @Deprecated
    public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates the binding for its root view. The
        // explicit type argument returns it as this class without a cast.
        return ViewDataBinding.<ActivityMyCommentBinding>inflateInternal(inflater, R.layout.activity_my_comment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must add getRoot() to a view hierarchy itself.
     */
    @NonNull
    public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the DataBindingComponent as an Object.
     */
    @NonNull
    @Deprecated
    public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the root view gets no layout parameters from
        // a container.
        return ViewDataBinding.<ActivityMyCommentBinding>inflateInternal(inflater, R.layout.activity_my_comment, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_my_comment instead of inflating a new one, using
     * the same default component as inflate.
     */
    public static ActivityMyCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the DataBindingComponent as an Object.
     */
    @Deprecated
    public static ActivityMyCommentBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited static bind looks up the binding class registered for
        // R.layout.activity_my_comment and returns a ViewDataBinding, so the cast narrows it to
        // this type.
        return (ActivityMyCommentBinding)bind(component, view, R.layout.activity_my_comment);
    }
}
