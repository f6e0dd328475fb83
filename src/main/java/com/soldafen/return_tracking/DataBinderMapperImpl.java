/*
 * Turns layout resource ids into generated binding objects for seven layouts, and turns tags and
 * binding-variable ids back into ids and names. getDataBinder first maps a resource id to a small
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag string before
 * building the matching binding class. getLayoutId does the reverse, from tag to resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. All three tables are
 * filled once in static initializers and only read afterward.
 */
package com.soldafen.return_tracking;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.soldafen.return_tracking.databinding.ActivityLauncherBindingImpl;
import com.soldafen.return_tracking.databinding.ActivityLoginBindingImpl;
import com.soldafen.return_tracking.databinding.ActivityReportBindingImpl;
import com.soldafen.return_tracking.databinding.ActivityScanBindingImpl;
import com.soldafen.return_tracking.databinding.DialogImageBindingImpl;
import com.soldafen.return_tracking.databinding.RecyclerItemSkuBindingImpl;
import com.soldafen.return_tracking.databinding.RecyclerItemTrackingIdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
   * kept to mean the layout is not one of these seven.
   */
  private static final int LAYOUT_ACTIVITYLAUNCHER = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYREPORT = 3;

  private static final int LAYOUT_ACTIVITYSCAN = 4;

  private static final int LAYOUT_DIALOGIMAGE = 5;

  private static final int LAYOUT_RECYCLERITEMSKU = 6;

  private static final int LAYOUT_RECYCLERITEMTRACKINGID = 7;

  /**
   * The capacity of 7 matches the seven put calls below; an added layout needs its own constant,
   * entry, switch case and tag entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soldafen.return_tracking.R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soldafen.return_tracking.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soldafen.return_tracking.R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soldafen.return_tracking.R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soldafen.return_tracking.R.layout.dialog_image, LAYOUT_DIALOGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soldafen.return_tracking.R.layout.recycler_item_sku, LAYOUT_RECYCLERITEMSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.soldafen.return_tracking.R.layout.recycler_item_tracking_id, LAYOUT_RECYCLERITEMTRACKINGID);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id not in the table this gives 0, skipping the whole block and ending at the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is needed because its string picks the binding class; a known layout whose root
      // has no tag fails here rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLAUNCHER: {
          // Only the exact "_0" tag is accepted; any other tag on a known layout throws instead of
          // falling through to null.
          if ("layout/activity_launcher_0".equals(tag)) {
            return new ActivityLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCAN: {
          if ("layout/activity_scan_0".equals(tag)) {
            return new ActivityScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIMAGE: {
          if ("layout/dialog_image_0".equals(tag)) {
            return new DialogImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_image is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMSKU: {
          if ("layout/recycler_item_sku_0".equals(tag)) {
            return new RecyclerItemSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMTRACKINGID: {
          if ("layout/recycler_item_tracking_id_0".equals(tag)) {
            return new RecyclerItemTrackingIdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_tracking_id is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view is tagged still ends at the
      // null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an unknown tag returns 0 instead of throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, for example 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A single extra mapper from the data binding base adapters library is reported as a
    // dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys mirror the BR constants: 0 maps to "_all" and 1 to "viewModel".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Keys are the same tag strings getDataBinder compares against, so renaming a tag means changing
   * it in both places.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_launcher_0", com.soldafen.return_tracking.R.layout.activity_launcher);
      sKeys.put("layout/activity_login_0", com.soldafen.return_tracking.R.layout.activity_login);
      sKeys.put("layout/activity_report_0", com.soldafen.return_tracking.R.layout.activity_report);
      sKeys.put("layout/activity_scan_0", com.soldafen.return_tracking.R.layout.activity_scan);
      sKeys.put("layout/dialog_image_0", com.soldafen.return_tracking.R.layout.dialog_image);
      sKeys.put("layout/recycler_item_sku_0", com.soldafen.return_tracking.R.layout.recycler_item_sku);
      sKeys.put("layout/recycler_item_tracking_id_0", com.soldafen.return_tracking.R.layout.recycler_item_tracking_id);
    }
  }
}
