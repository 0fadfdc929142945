/*
 * Holds the eight views with ids in the activity_home_line_pang layout: two Guidelines, an
 * ImageView, a divider View, a RecyclerView, a SmartRefreshLayout and two TextViews. The static
 * inflate and bind methods create instances. The short overloads add DataBindingUtil's default
 * component and forward to the deprecated ones, which pass R.layout.activity_home_line_pang to
 * ViewDataBinding. ActivityHomeLinePangBindingImpl sets the final fields once through the
 * protected constructor.
 */
package com.fenvetro.anjian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityHomeLinePangBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final View line3;

  @NonNull
  public final RecyclerView recycleLayout;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView196;

  /**
   * The subclass must pass views in this exact order: guideline, guideline5, imageview, line3,
   * recycleLayout, smartLayout, textView12, textView196. _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  protected ActivityHomeLinePangBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, Guideline guideline5, ImageView imageview, View line3,
      RecyclerView recycleLayout, SmartRefreshLayout smartLayout, TextView textView12,
      TextView textView196) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.guideline5 = guideline5;
    this.imageview = imageview;
    this.line3 = line3;
    this.recycleLayout = recycleLayout;
    this.smartLayout = smartLayout;
    this.textView12 = textView12;
    this.textView196 = textView196;
  }

  @NonNull
  public static ActivityHomeLinePangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent follows LayoutInflater: true adds the root to parent, while false only uses
    // parent for layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeLinePangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id; the explicit type argument fixes the
    // result to this class.
    return ViewDataBinding.<ActivityHomeLinePangBinding>inflateInternal(inflater, R.layout.activity_home_line_pang, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityHomeLinePangBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the deprecated overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeLinePangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeLinePangBinding>inflateInternal(inflater, R.layout.activity_home_line_pang, null, false, component);
  }

  public static ActivityHomeLinePangBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeLinePangBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general result of ViewDataBinding.bind; the view must be the root of an
    // activity_home_line_pang layout.
    return (ActivityHomeLinePangBinding)bind(component, view, R.layout.activity_home_line_pang);
  }
}
