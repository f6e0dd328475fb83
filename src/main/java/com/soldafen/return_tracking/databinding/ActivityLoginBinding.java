/*
 * Gives the login screen direct references to its views: the sign-in button, the username and
 * password fields, the remember box, the progress bar and the country spinner. It also holds the
 * LoginViewModel attached to the screen. The constructor resolves each view from the inflated root
 * once. inflate builds the layout through DataBindingUtil, which returns the binding for that
 * layout.
 */
package com.soldafen.return_tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.soldafen.return_tracking.R;
import com.soldafen.return_tracking.ui.login.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  public final Button btnLogin;

  public final TextInputEditText etPassword;

  public final TextInputEditText etUsername;

  public final CheckBox mcbRemember;

  public final ProgressBar progressBar;

  public final Spinner spinnerCountry;

  protected LoginViewModel mViewModel;

  /**
   * Looks each view up by id once. A view missing from the layout would leave its final field
   * null.
   */
  protected ActivityLoginBinding(View root) {
    super(root);
    this.btnLogin = root.findViewById(R.id.btn_login);
    this.etPassword = root.findViewById(R.id.et_password);
    this.etUsername = root.findViewById(R.id.et_username);
    this.mcbRemember = root.findViewById(R.id.mcb_remember);
    this.progressBar = root.findViewById(R.id.progress_bar);
    this.spinnerCountry = root.findViewById(R.id.spinner_country);
  }

  /**
   * ActivityLoginBindingImpl implements this by storing the model in mViewModel, which
   * getViewModel returns.
   */
  public abstract void setViewModel(LoginViewModel viewModel);

  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * No parent and attachToRoot false, so the caller must install the returned binding's root
   * itself.
   */
  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false);
  }
}
