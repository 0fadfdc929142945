/*
 * Exposes as public final fields the views with ids in the activity_device_info layout: the
 * AAChartView chart, a RadioGroup, a SmartRefreshLayout, a RecyclerView, and many layouts and
 * TextViews. The static inflate and bind factories create instances. The short overloads add
 * DataBindingUtil's default component and forward to the deprecated overloads, which pass
 * R.layout.activity_device_info to ViewDataBinding. ActivityDeviceInfoBindingImpl supplies the
 * concrete views through the protected constructor, so each field is set once at construction and
 * never changes afterwards.
 */
package com.fenvetro.anjian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityDeviceInfoBinding extends ViewDataBinding {
  /**
   * Field name matches the view id and the AAChartView type name; where a type is expected, the
   * name still means the type.
   */
  @NonNull
  public final AAChartView AAChartView;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final RelativeLayout newDataLayout;

  @NonNull
  public final TextView powerView;

  @NonNull
  public final LinearLayout preSetLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout radiosLayout;

  /**
   * Spelled recycleview to match its view id R.id.recycleview; a rename must be matched in the
   * layout and in the subclass's slot table.
   */
  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView166;

  @NonNull
  public final TextView textView167;

  @NonNull
  public final TextView textView168;

  @NonNull
  public final TextView textView264;

  @NonNull
  public final TextView textView265;

  @NonNull
  public final TextView textView266;

  @NonNull
  public final TextView textView267;

  @NonNull
  public final TextView textView268;

  @NonNull
  public final TextView textView269;

  @NonNull
  public final TextView textView270;

  @NonNull
  public final TextView textView271;

  @NonNull
  public final TextView textView272;

  @NonNull
  public final TextView textView273;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView53;

  /**
   * Views arrive in the same order as the fields are declared, and the subclass must pass them in
   * exactly this order. _localFieldCount is the number of observable fields the base class tracks;
   * the subclass passes 0.
   */
  protected ActivityDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AAChartView AAChartView, LinearLayout chartLayout, Guideline guideline,
      Guideline guideline5, LinearLayout headLayout, ImageView imageView19, ImageView imageview,
      View line3, LinearLayout linearlayout, RelativeLayout newDataLayout, TextView powerView,
      LinearLayout preSetLayout, RadioGroup radioGroup, LinearLayout radiosLayout,
      RecyclerView recycleview, SmartRefreshLayout smartLayout, TextView textView12,
      TextView textView166, TextView textView167, TextView textView168, TextView textView264,
      TextView textView265, TextView textView266, TextView textView267, TextView textView268,
      TextView textView269, TextView textView270, TextView textView271, TextView textView272,
      TextView textView273, TextView textView44, TextView textView45, TextView textView46,
      TextView textView47, TextView textView51, TextView textView52, TextView textView53) {
    // The base class receives the component, root and field count before any view reference is
    // stored; the assignments after it only copy the references the subclass looked up.
    super(_bindingComponent, _root, _localFieldCount);
    this.AAChartView = AAChartView;
    this.chartLayout = chartLayout;
    this.guideline = guideline;
    this.guideline5 = guideline5;
    this.headLayout = headLayout;
    this.imageView19 = imageView19;
    this.imageview = imageview;
    this.line3 = line3;
    this.linearlayout = linearlayout;
    this.newDataLayout = newDataLayout;
    this.powerView = powerView;
    this.preSetLayout = preSetLayout;
    this.radioGroup = radioGroup;
    this.radiosLayout = radiosLayout;
    this.recycleview = recycleview;
    this.smartLayout = smartLayout;
    this.textView12 = textView12;
    this.textView166 = textView166;
    this.textView167 = textView167;
    this.textView168 = textView168;
    this.textView264 = textView264;
    this.textView265 = textView265;
    this.textView266 = textView266;
    this.textView267 = textView267;
    this.textView268 = textView268;
    this.textView269 = textView269;
    this.textView270 = textView270;
    this.textView271 = textView271;
    this.textView272 = textView272;
    this.textView273 = textView273;
    this.textView44 = textView44;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.textView47 = textView47;
    this.textView51 = textView51;
    this.textView52 = textView52;
    this.textView53 = textView53;
  }

  /**
   * attachToParent follows LayoutInflater's rule: true adds the inflated root to parent, while
   * false only uses parent to build the root's layout parameters.
   */
  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the app-wide default binding component so callers need not pass one; it is null
    // unless one has been set through DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns its binding; the explicit
    // type argument fixes the return type to this class.
    return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the deprecated two-argument overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching match the parentless overload above.
    return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view must be the
   * root of an activity_device_info layout.
   */
  public static ActivityDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned by the base bind; passing the layout
    // id asks for the binding of this specific layout.
    return (ActivityDeviceInfoBinding)bind(component, view, R.layout.activity_device_info);
  }
}
