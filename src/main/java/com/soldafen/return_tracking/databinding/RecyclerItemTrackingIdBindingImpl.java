/*
 * Concrete tracking-number-row binding; its constructor only forwards the root view upward.
 */
package com.soldafen.return_tracking.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RecyclerItemTrackingIdBindingImpl extends RecyclerItemTrackingIdBinding {
  public RecyclerItemTrackingIdBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(root);
  }
}
