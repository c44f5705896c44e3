/*
 * Stand-in for a data-binding class that the served databinding-runtime lacks (the adapters
 * library and the compiler-generated parts are not served); see README.
 */
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Stand-in for the mapper of databinding-adapters, a library this build does not have: it binds
 * no layout of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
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

  /**
   * This gives null for every id, where the generated mapper looks the id up among the library's
   * BR names.
   */
  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
