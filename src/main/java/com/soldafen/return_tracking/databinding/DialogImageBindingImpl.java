/*
 * Concrete image-dialog binding; its constructor only forwards the root view to
 * DialogImageBinding.
 */
package com.soldafen.return_tracking.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogImageBindingImpl extends DialogImageBinding {
  public DialogImageBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(root);
  }
}
