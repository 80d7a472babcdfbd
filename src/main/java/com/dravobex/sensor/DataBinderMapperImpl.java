/*
 * Resolves an inflated layout to its binding class. A layout resource id is first turned into a
 * small local index through layoutIds. That index picks which binding to build, after the root
 * view's tag is checked against the tag expected for that layout. Layouts missing from the table
 * yield null, and getDependencies supplies one further mapper.
 */
package com.dravobex.sensor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityMainBinding;
import databinding.FragmentDetailBinding;
import databinding.FragmentHomeBinding;
import databinding.ItemSensorBinding;
import databinding.ToolbarBinding;
import databinding.ToolbarDetailBinding;
import databinding.ToolbarHomeBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the local index used in the switch below.
  public static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    // Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
    // mean not mapped; each index must match a case in getDataBinder.
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.fragment_detail, 2);
    layoutIds.put(R.layout.fragment_home, 3);
    layoutIds.put(R.layout.item_sensor, 4);
    layoutIds.put(R.layout.toolbar, 5);
    layoutIds.put(R.layout.toolbar_detail, 6);
    layoutIds.put(R.layout.toolbar_home, 7);
  }

  @Override
  public List<DataBinderMapper> getDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds one mapper from the data binding base adapters library as the only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Unknown layout ids give 0 and fall through to null below; for example R.layout.toolbar gives
    // 5 and reaches the ToolbarBinding case.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only a mapped layout needs a tag; a missing tag throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal this exact string; any other value, such as a tag for another
          // layout, throws instead of building a binding.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_sensor_0".equals(tag)) {
            return new ItemSensorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_sensor is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/toolbar_detail_0".equals(tag)) {
            return new ToolbarDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/toolbar_home_0".equals(tag)) {
            return new ToolbarHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinderForViews(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays skip all checks; otherwise only the first view's tag is checked, and a
    // null tag there throws.
    if(views != null && views.length != 0) {
      int localizedLayoutId = layoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    // Every path that does not throw ends here, so no binding is built from a view array.
    return null;
  }
}
