/*
 * Declares the typed view holder for the activity_my_pro_detail layout. It holds public final
 * fields for the views, including a SmartRefreshLayout pull-to-refresh container with a
 * ClassicsHeader, and one bindable ProjectInfo variable. Callers get an instance from inflate or
 * bind and then give it a project through setProject. The concrete subclass records the change
 * and, on its next binding pass, copies the project's text properties into the views. getProject
 * returns whatever was last set, which is null until the first setProject call.
 */
package com.fenvetro.anjian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.ProjectInfo;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract, so instances come from the factories below, and setProject is left to the subclass
 * that owns the dirty flags. The view fields are final and set once in the constructor.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityMyProDetailBinding extends ViewDataBinding {
    @NonNull
    public final ClassicsHeader HouseHeader;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final TextView textView100;

    @NonNull
    public final TextView textView101;

    @NonNull
    public final TextView textView102;

    @NonNull
    public final TextView textView103;

    @NonNull
    public final TextView textView104;

    @NonNull
    public final TextView textView105;

    @NonNull
    public final TextView textView106;

    @NonNull
    public final TextView textView107;

    @NonNull
    public final TextView textView108;

    @NonNull
    public final TextView textView79;

    @NonNull
    public final TextView textView80;

    @NonNull
    public final TextView textView81;

    @NonNull
    public final TextView textView83;

    @NonNull
    public final TextView textView84;

    @NonNull
    public final TextView textView85;

    @NonNull
    public final TextView textView86;

    @NonNull
    public final TextView textView87;

    @NonNull
    public final TextView textView88;

    @NonNull
    public final TextView textView89;

    @NonNull
    public final TextView textView90;

    @NonNull
    public final TextView textView91;

    @NonNull
    public final TextView textView92;

    @NonNull
    public final TextView textView93;

    @NonNull
    public final TextView textView94;

    @NonNull
    public final TextView textView95;

    @NonNull
    public final TextView textView96;

    @NonNull
    public final TextView textView97;

    @NonNull
    public final TextView textView98;

    @NonNull
    public final TextView textView99;

    @NonNull
    public final View view9;

    /**
     * The bindable project property, which is read by getProject and written by the subclass's
     * setProject. It is null until a project is set.
     */
    @Bindable
    protected ProjectInfo mProject;

    /**
     * View parameters are matched by position, so the subclass must pass them in this exact order.
     * The _localFieldCount is 0 in the subclass shown, so no observable fields are tracked.
     */
    protected ActivityMyProDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ClassicsHeader HouseHeader, ImageView imageView8, ImageView imageView9, LinearLayout linearLayout2,
        SmartRefreshLayout smartRefreshLayout, TextView textView100, TextView textView101,
        TextView textView102, TextView textView103, TextView textView104, TextView textView105,
        TextView textView106, TextView textView107, TextView textView108, TextView textView79,
        TextView textView80, TextView textView81, TextView textView83, TextView textView84,
        TextView textView85, TextView textView86, TextView textView87, TextView textView88,
        TextView textView89, TextView textView90, TextView textView91, TextView textView92,
        TextView textView93, TextView textView94, TextView textView95, TextView textView96,
        TextView textView97, TextView textView98, TextView textView99, View view9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.HouseHeader = HouseHeader;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.linearLayout2 = linearLayout2;
        this.smartRefreshLayout = smartRefreshLayout;
        this.textView100 = textView100;
        this.textView101 = textView101;
        this.textView102 = textView102;
        this.textView103 = textView103;
        this.textView104 = textView104;
        this.textView105 = textView105;
        this.textView106 = textView106;
        this.textView107 = textView107;
        this.textView108 = textView108;
        this.textView79 = textView79;
        this.textView80 = textView80;
        this.textView81 = textView81;
        this.textView83 = textView83;
        this.textView84 = textView84;
        this.textView85 = textView85;
        this.textView86 = textView86;
        this.textView87 = textView87;
        this.textView88 = textView88;
        this.textView89 = textView89;
        this.textView90 = textView90;
        this.textView91 = textView91;
        this.textView92 = textView92;
        this.textView93 = textView93;
        this.textView94 = textView94;
        this.textView95 = textView95;
        this.textView96 = textView96;
        this.textView97 = textView97;
        this.textView98 = textView98;
        this.textView99 = textView99;
        this.view9 = view9;
    }

    /**
     * The subclass stores the value in mProject, marks it dirty and schedules a rebind rather than
     * writing views at once. null is accepted, and on the next pass the project-bound text views
     * are then given null text.
     */
    public abstract void setProject(@Nullable ProjectInfo project);

    /**
     * Returns the field itself, which is the last value passed to setProject, or null before any
     * call.
     */
    @Nullable
    public ProjectInfo getProject() {
        return mProject;
    }

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityMyProDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the DataBindingComponent as an Object.
     */
    @NonNull
    @Deprecated
    public static ActivityMyProDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_my_pro_detail and builds the binding for its
        // root view, typed by the explicit type argument.
        return ViewDataBinding.<ActivityMyProDetailBinding>inflateInternal(inflater, R.layout.activity_my_pro_detail, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the caller must attach getRoot() to a hierarchy itself.
     */
    @NonNull
    public static ActivityMyProDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the DataBindingComponent as an Object.
     */
    @NonNull
    @Deprecated
    public static ActivityMyProDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach flag leave the inflated root detached, with no layout
        // parameters from a container.
        return ViewDataBinding.<ActivityMyProDetailBinding>inflateInternal(inflater, R.layout.activity_my_pro_detail, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_my_pro_detail, with the same default component
     * used by inflate.
     */
    public static ActivityMyProDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the DataBindingComponent as an Object.
     */
    @Deprecated
    public static ActivityMyProDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind returns a ViewDataBinding for the class registered under this layout
        // id, and the cast narrows it.
        return (ActivityMyProDetailBinding)bind(component, view, R.layout.activity_my_pro_detail);
    }
}
