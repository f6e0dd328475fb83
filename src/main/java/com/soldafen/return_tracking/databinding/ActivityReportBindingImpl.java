/*
 * Concrete report binding; its constructor only forwards the root view to ActivityReportBinding.
 */
package com.soldafen.return_tracking.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityReportBindingImpl extends ActivityReportBinding {
  public ActivityReportBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(root);
  }
}
