/*
 * Links seven layout resources to their generated binding classes, and back again. getDataBinder
 * turns an R.layout id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the expected layout string and builds the matching binding. getLayoutId
 * goes the other way, from a tag string to an R.layout id, through InnerLayoutIdLookup. The tag
 * strings in the switch and in InnerLayoutIdLookup must stay identical, or a layout can be
 * resolved in one direction but not the other. convertBrIdToString exposes the variable names from
 * BR, and collectDependencies exposes two further mappers.
 */
package com.fenvetro.anjian;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.databinding.ActivityDeviceInfoBindingImpl;
import com.fenvetro.anjian.databinding.ActivityHomeLinePangBindingImpl;
import com.fenvetro.anjian.databinding.ActivityLineResolveBindingImpl;
import com.fenvetro.anjian.databinding.ActivityLineSafeAddBindingImpl;
import com.fenvetro.anjian.databinding.ActivityMyAccoutChangeBindingImpl;
import com.fenvetro.anjian.databinding.ActivityMyCommentBindingImpl;
import com.fenvetro.anjian.databinding.ActivityMyProDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * the layout is not one of these seven.
   */
  private static final int LAYOUT_ACTIVITYDEVICEINFO = 1;

  private static final int LAYOUT_ACTIVITYHOMELINEPANG = 2;

  private static final int LAYOUT_ACTIVITYLINERESOLVE = 3;

  private static final int LAYOUT_ACTIVITYLINESAFEADD = 4;

  private static final int LAYOUT_ACTIVITYMYACCOUTCHANGE = 5;

  private static final int LAYOUT_ACTIVITYMYCOMMENT = 6;

  private static final int LAYOUT_ACTIVITYMYPRODETAIL = 7;

  /**
   * The capacity of 7 matches the seven entries put below, and the table is filled once, when the
   * class is initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_info, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_line_pang, LAYOUT_ACTIVITYHOMELINEPANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_line_resolve, LAYOUT_ACTIVITYLINERESOLVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_line_safe_add, LAYOUT_ACTIVITYLINESAFEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_accout_change, LAYOUT_ACTIVITYMYACCOUTCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_comment, LAYOUT_ACTIVITYMYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_pro_detail, LAYOUT_ACTIVITYMYPRODETAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_my_comment maps to 6. A view tagged
    // "layout/activity_my_comment_0" yields an ActivityMyCommentBindingImpl, and any other tag
    // throws IllegalArgumentException. An id not in the table skips this block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Any layout in the table needs a tag on its root view; a missing tag fails with a
      // RuntimeException before the switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if ("layout/activity_device_info_0".equals(tag)) {
            return new ActivityDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMELINEPANG: {
          if ("layout/activity_home_line_pang_0".equals(tag)) {
            return new ActivityHomeLinePangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_line_pang is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINERESOLVE: {
          if ("layout/activity_line_resolve_0".equals(tag)) {
            return new ActivityLineResolveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_line_resolve is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINESAFEADD: {
          if ("layout/activity_line_safe_add_0".equals(tag)) {
            return new ActivityLineSafeAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_line_safe_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYACCOUTCHANGE: {
          if ("layout/activity_my_accout_change_0".equals(tag)) {
            return new ActivityMyAccoutChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_accout_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOMMENT: {
          if ("layout/activity_my_comment_0".equals(tag)) {
            return new ActivityMyCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYPRODETAIL: {
          if ("layout/activity_my_pro_detail_0".equals(tag)) {
            return new ActivityMyProDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_pro_detail is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a tagged view of a known layout still falls through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same as a null tag; a found Integer is unboxed to the layout id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 or 1.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a new list holding the base-adapters mapper and the com.chad.library
    // mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * This nested holder's static table is built only when the class is first used, at the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.project, "project");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      // Keys must match the tag strings tested in getDataBinder exactly, including the _0 suffix.
      sKeys.put("layout/activity_device_info_0", R.layout.activity_device_info);
      sKeys.put("layout/activity_home_line_pang_0", R.layout.activity_home_line_pang);
      sKeys.put("layout/activity_line_resolve_0", R.layout.activity_line_resolve);
      sKeys.put("layout/activity_line_safe_add_0", R.layout.activity_line_safe_add);
      sKeys.put("layout/activity_my_accout_change_0", R.layout.activity_my_accout_change);
      sKeys.put("layout/activity_my_comment_0", R.layout.activity_my_comment);
      sKeys.put("layout/activity_my_pro_detail_0", R.layout.activity_my_pro_detail);
    }
  }
}
