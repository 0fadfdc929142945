/*
 * Gives typed access to the views of the activity_my_accout_change layout. Each identified view
 * gets one public final field, assigned once in the protected constructor, and static factories
 * produce instances. inflate builds a new tree from R.layout.activity_my_accout_change, and bind
 * wraps one that already exists. Each overload that takes no component passes DataBindingUtil's
 * default component to its deprecated twin, which calls ViewDataBinding.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.R;

/**
 * Base binding class for the activity_my_accout_change layout.
 */
public abstract class ActivityMyAccoutChangeBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned only in the constructor. A new view therefore needs a field,
   * a constructor parameter and an assignment, kept in the same order.
   */
  @NonNull
  public final Button button6;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final LinearLayout lienarlayout;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView289;

  @NonNull
  public final TextView textView63;

  /**
   * textView70 and textView72 are typed as EditText despite their names, so their content is
   * editable through these fields.
   */
  @NonNull
  public final EditText textView70;

  @NonNull
  public final EditText textView72;

  @NonNull
  public final View view14;

  @NonNull
  public final View view41;

  @NonNull
  public final View view42;

  /**
   * _localFieldCount is how many observable fields ViewDataBinding tracks. The views follow in the
   * same sorted order as the fields and are stored as passed, unchecked.
   */
  protected ActivityMyAccoutChangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button6, Guideline guideline, Guideline guideline5,
      ImageView imageview, LinearLayout lienarlayout, View line3, LinearLayout nameLayout,
      LinearLayout passwordLayout, LinearLayout phoneLayout, TextView textView12,
      TextView textView289, TextView textView63, EditText textView70, EditText textView72,
      View view14, View view41, View view42) {
    // Gives ViewDataBinding its component, root and field count before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.button6 = button6;
    this.guideline = guideline;
    this.guideline5 = guideline5;
    this.imageview = imageview;
    this.lienarlayout = lienarlayout;
    this.line3 = line3;
    this.nameLayout = nameLayout;
    this.passwordLayout = passwordLayout;
    this.phoneLayout = phoneLayout;
    this.textView12 = textView12;
    this.textView289 = textView289;
    this.textView63 = textView63;
    this.textView70 = textView70;
    this.textView72 = textView72;
    this.view14 = view14;
    this.view41 = view41;
    this.view42 = view42;
  }

  /**
   * attachToRoot follows LayoutInflater: true with a non-null root adds the tree under root, and
   * the binding still refers to the layout's own views.
   */
  @NonNull
  public static ActivityMyAccoutChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAccoutChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding created for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<ActivityMyAccoutChangeBinding>inflateInternal(inflater, R.layout.activity_my_accout_change, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach binding.getRoot() itself, for example
   * through setContentView.
   */
  @NonNull
  public static ActivityMyAccoutChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAccoutChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false apply no parent layout params and attach nothing.
    return ViewDataBinding.<ActivityMyAccoutChangeBinding>inflateInternal(inflater, R.layout.activity_my_accout_change, null, false, component);
  }

  /**
   * Wraps views already inflated from activity_my_accout_change and creates none.
   */
  public static ActivityMyAccoutChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyAccoutChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that ViewDataBinding.bind returns for this layout id.
    return (ActivityMyAccoutChangeBinding)bind(component, view, R.layout.activity_my_accout_change);
  }
}
