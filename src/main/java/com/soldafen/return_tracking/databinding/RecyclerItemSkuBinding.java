/*
 * Binding for one row of the SKU list layout, with no view fields beyond the root. inflate takes
 * the adapter's parent and attach flag as given.
 */
package com.soldafen.return_tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.soldafen.return_tracking.R;

public abstract class RecyclerItemSkuBinding extends ViewDataBinding {
  protected RecyclerItemSkuBinding(View root) {
    super(root);
  }

  public static RecyclerItemSkuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.recycler_item_sku, root, attachToRoot);
  }
}
