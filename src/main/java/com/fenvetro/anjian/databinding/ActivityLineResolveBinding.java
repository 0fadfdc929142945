/*
 * Gives typed access to the views of the activity_line_resolve layout. Each identified view gets
 * one public final field, set once by the protected constructor, and static factories produce
 * instances. The inflate overloads build a new view tree from R.layout.activity_line_resolve and
 * return its binding. The bind overloads wrap a tree that already exists. Each overload that takes
 * no component passes DataBindingUtil's default component to its deprecated twin, which does the
 * work.
 */
package com.fenvetro.anjian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.R;

/**
 * Base binding class for the activity_line_resolve layout.
 */
public abstract class ActivityLineResolveBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned only in the constructor. A view added to the layout
   * therefore needs a field, a constructor parameter and an assignment added together, in matching
   * positions.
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
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutImg;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView phone1;

  @NonNull
  public final ProgressBar progressBar14;

  @NonNull
  public final Switch switch1;

  @NonNull
  public final TextView textView164;

  @NonNull
  public final TextView textView203;

  @NonNull
  public final TextView textView73;

  @NonNull
  public final TextView textView74;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must track. The views
   * follow in the same sorted order as the fields and are stored as given, with no null or type
   * check here.
   */
  protected ActivityLineResolveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button5, EditText editText2, Guideline guideline16, Guideline guideline18,
      ImageView imageView10, ImageView imageView5, ImageView imageView6, ImageView imageView8,
      ImageView imageView9, ImageView imageview2, LinearLayout layoutContent,
      LinearLayout layoutImg, View line, ImageView phone1, ProgressBar progressBar14, Switch switch1,
      TextView textView164, TextView textView203, TextView textView73, TextView textView74) {
    // Hands the component, root and observable-field count to ViewDataBinding before any field is
    // assigned, as Java requires of a super call.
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
    this.layoutContent = layoutContent;
    this.layoutImg = layoutImg;
    this.line = line;
    this.phone1 = phone1;
    this.progressBar14 = progressBar14;
    this.switch1 = switch1;
    this.textView164 = textView164;
    this.textView203 = textView203;
    this.textView73 = textView73;
    this.textView74 = textView74;
  }

  /**
   * attachToRoot keeps LayoutInflater's meaning: with true and a non-null root, the new tree is
   * added under root, and the returned binding still refers to the layout's own views.
   */
  @NonNull
  public static ActivityLineResolveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLineResolveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns the binding created for it, typed
    // by the explicit type argument.
    return ViewDataBinding.<ActivityLineResolveBinding>inflateInternal(inflater, R.layout.activity_line_resolve, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree is detached and the caller must attach binding.getRoot()
   * itself, for example through setContentView.
   */
  @NonNull
  public static ActivityLineResolveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLineResolveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root together with false means no parent layout params are applied and nothing is
    // attached.
    return ViewDataBinding.<ActivityLineResolveBinding>inflateInternal(inflater, R.layout.activity_line_resolve, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_line_resolve and creates no new views, unlike
   * inflate.
   */
  public static ActivityLineResolveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLineResolveBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding for this layout id. The cast is needed
    // because that method returns the common ViewDataBinding type.
    return (ActivityLineResolveBinding)bind(component, view, R.layout.activity_line_resolve);
  }
}
