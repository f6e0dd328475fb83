/*
 * Data-binding base type for the launcher layout; it exposes no view fields.
 */
package com.soldafen.return_tracking.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLauncherBinding extends ViewDataBinding {
  protected ActivityLauncherBinding(View root) {
    super(root);
  }
}
