/*
 * Concrete SKU-row binding; its constructor only forwards the root view upward.
 */
package com.soldafen.return_tracking.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RecyclerItemSkuBindingImpl extends RecyclerItemSkuBinding {
  public RecyclerItemSkuBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(root);
  }
}
