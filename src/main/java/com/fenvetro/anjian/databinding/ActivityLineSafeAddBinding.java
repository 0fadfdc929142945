/*
 * Gives typed access to the views of the activity_line_safe_add layout. Each identified view gets
 * one public final field, filled once by the protected constructor, and static factories produce
 * instances. inflate creates a fresh tree from R.layout.activity_line_safe_add, while bind wraps a
 * tree that is already inflated. Every overload that takes no component forwards DataBindingUtil's
 * default component to its deprecated twin, which calls into ViewDataBinding.
 */
package com.fenvetro.anjian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.R;

/**
 * Base binding class for the activity_line_safe_add layout.
 */
public abstract class ActivityLineSafeAddBinding extends ViewDataBinding {
  /**
   * Fields are final and set only in the constructor. Adding a view means adding a field, a
   * constructor parameter and an assignment in the same position.
   */
  @NonNull
  public final Button button5;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final Guideline guideline18;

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
  public final ImageView imageview2;

  @NonNull
  public final View line;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView phone1;

  @NonNull
  public final ProgressBar progressBar13;

  @NonNull
  public final TextView textView164;

  @NonNull
  public final TextView textView203;

  @NonNull
  public final TextView textView60;

  /**
   * Although named like a text view, textView61 is typed as EditText, so callers can read and
   * change its editable content.
   */
  @NonNull
  public final EditText textView61;

  @NonNull
  public final TextView textView73;

  @NonNull
  public final TextView textView74;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view11;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding must watch. The views
   * arrive in the same sorted order as the fields and are stored unchanged, with no null check.
   */
  protected ActivityLineSafeAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button5, EditText editText2, Guideline guideline16, Guideline guideline18,
      ImageView imageView10, ImageView imageView5, ImageView imageView6, ImageView imageView8,
      ImageView imageView9, ImageView imageview2, View line, NestedScrollView nestedScrollView,
      ImageView phone1, ProgressBar progressBar13, TextView textView164, TextView textView203,
      TextView textView60, EditText textView61, TextView textView73, TextView textView74,
      View view11) {
    // Passes component, root and field count to ViewDataBinding first, as the super call must
    // precede any assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.button5 = button5;
    this.editText2 = editText2;
    this.guideline16 = guideline16;
    this.guideline18 = guideline18;
    this.imageView10 = imageView10;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imageview2 = imageview2;
    this.line = line;
    this.nestedScrollView = nestedScrollView;
    this.phone1 = phone1;
    this.progressBar13 = progressBar13;
    this.textView164 = textView164;
    this.textView203 = textView203;
    this.textView60 = textView60;
    this.textView61 = textView61;
    this.textView73 = textView73;
    this.textView74 = textView74;
    this.view11 = view11;
  }

  /**
   * With attachToRoot true and a non-null root, LayoutInflater adds the new tree under root. The
   * binding still refers to this layout's views.
   */
  @NonNull
  public static ActivityLineSafeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLineSafeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding created for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<ActivityLineSafeAddBinding>inflateInternal(inflater, R.layout.activity_line_safe_add, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned tree is detached until the caller attaches
   * binding.getRoot(), for example with setContentView.
   */
  @NonNull
  public static ActivityLineSafeAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLineSafeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false mean no parent layout params are applied and the tree is not attached.
    return ViewDataBinding.<ActivityLineSafeAddBinding>inflateInternal(inflater, R.layout.activity_line_safe_add, null, false, component);
  }

  /**
   * Wraps views already inflated from activity_line_safe_add and inflates nothing itself.
   */
  public static ActivityLineSafeAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLineSafeAddBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type for this layout id, so the result is
    // cast down here.
    return (ActivityLineSafeAddBinding)bind(component, view, R.layout.activity_line_safe_add);
  }
}
