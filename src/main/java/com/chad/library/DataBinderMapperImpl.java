package com.chad.library;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.Collections;
import java.util.List;

/**
 * The data-binding mapper of the adapter library's module, as the data-binding compiler generates it:
 * the module has no binding layouts of its own, only its BR ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps this module's BR ids back to their names. The capacity of 2 matches the two entries
   * below.
   */
  private static final SparseArray<String> BR_KEYS = new SparseArray<String>(2);

  static {
    BR_KEYS.put(BR._all, "_all");
    BR_KEYS.put(BR.project, "project");
  }

  /**
   * The module has no binding layouts, so no view or layout id ever yields a binding here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id other than the two keys gives null.
    return BR_KEYS.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
