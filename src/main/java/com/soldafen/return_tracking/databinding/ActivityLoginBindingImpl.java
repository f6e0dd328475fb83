/*
 * Concrete login binding. setViewModel only assigns the field that getViewModel in the base class
 * reads back.
 */
package com.soldafen.return_tracking.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.soldafen.return_tracking.ui.login.LoginViewModel;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
  public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(root);
  }

  @Override
  public void setViewModel(LoginViewModel viewModel) {
    mViewModel = viewModel;
  }
}
