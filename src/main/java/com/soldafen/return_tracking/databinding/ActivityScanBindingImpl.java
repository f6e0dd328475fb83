/*
 * Concrete scan binding; its constructor only forwards the root view to ActivityScanBinding.
 */
package com.soldafen.return_tracking.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityScanBindingImpl extends ActivityScanBinding {
  public ActivityScanBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(root);
  }
}
