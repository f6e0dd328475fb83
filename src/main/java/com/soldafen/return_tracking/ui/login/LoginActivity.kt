/*
 * Runs a login screen: the activity binds its layout to a LoginViewModel, sends every country,
 * username, password and remember-me change to the view model, and calls loginDataChanged to
 * re-validate. It then reacts to the view model's LiveData. Form state enables the login button
 * and shows field errors. Login results drive the progress bar and failure toasts, and on success
 * they open ReportActivity with loginInfo. On each resume, initRememberData runs, and its account,
 * password, checkbox and clear observers write values back into the widgets.
 */
package com.soldafen.return_tracking.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.soldafen.return_tracking.databinding.ActivityLoginBinding
import com.soldafen.return_tracking.ui.report.ReportActivity

class LoginActivity : AppCompatActivity() {

    lateinit var viewModel: LoginViewModel
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val spinnerCountry = binding.spinnerCountry
        val username = binding.etUsername
        val password = binding.etPassword
        val mcbRemember = binding.mcbRemember
        val btnLogin = binding.btnLogin

        // The factory receives the application, and ViewModelProvider keeps the same instance
        // across configuration changes.
        viewModel = ViewModelProvider(
            this, LoginViewModelFactory(application)
        )[LoginViewModel::class.java]

        // Layout binding expressions read the view model, and without a lifecycleOwner its
        // LiveData-backed bindings would not refresh.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        viewModel.loginFormState.observe(this@LoginActivity, Observer {
            val loginState = it ?: return@Observer

            LogUtils.e(loginState)

            // disable login button unless the form is valid
            btnLogin.isEnabled = loginState.isDataValid

            if (loginState.countryError != null) {
                ToastUtils.showShort(loginState.countryError)
            }

            if (loginState.usernameError != null) {
                username.error = getString(loginState.usernameError)
            }

            if (loginState.passwordError != null) {
                password.error = getString(loginState.passwordError)
            }

            // Errors stay on an EditText until set to null, so a now-valid form must clear errors
            // left by earlier invalid input.
            if (loginState.isDataValid) {
                username.error = null
                password.error = null
            }
        })

        // 用户登录结果观察者
        viewModel.loginResult.observe(this@LoginActivity, Observer {
            val loginResult = it ?: return@Observer

            // A null loading leaves the progress bar as it is; only true or false changes it.
            if (loginResult.loading != null) {
                binding.progressBar.visibility = if (loginResult.loading) View.VISIBLE else View.GONE
            }

            if (loginResult.error != null) {
                binding.progressBar.visibility = View.GONE
                showLoginFailed(loginResult.error)
            }

            // 登录成功跳转至上报视图
            if (loginResult.success != null && loginResult.success) {
                binding.progressBar.visibility = View.GONE
                val intent = Intent(this@LoginActivity, ReportActivity::class.java)
                // Throws if the view model has not set loginInfo by the time success is reported.
                intent.putExtra("key_login_info", viewModel.loginInfo!!)
                startActivity(intent)
            }
        })

        spinnerCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // The position is stored before re-validation so that the country check sees the
                // new choice.
                viewModel.countryPosition.value = position
                viewModel.loginDataChanged(username.text.toString(), password.text.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                viewModel.loginDataChanged(username.text.toString(), password.text.toString())
            }
        }

        // The lambda's String argument is ignored; both fields are re-read directly.
        username.afterTextChanged {
            viewModel.username.value = username.text.toString()
            viewModel.loginDataChanged(
                username.text.toString(), password.text.toString()
            )
        }

        password.afterTextChanged {
            viewModel.password.value = password.text.toString()
            viewModel.loginDataChanged(
                username.text.toString(), password.text.toString()
            )
        }

        password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.login(
                    username.text.toString(), password.text.toString()
                )
            }
            // Returning false leaves the editor action unconsumed, so the IME still runs its
            // default Done handling.
            false
        }

        btnLogin.setOnClickListener {

            viewModel.login(username.text.toString(), password.text.toString())
        }

        viewModel.countryPosition.observe(this) {
            binding.spinnerCountry.setSelection(it)
        }

        // Each one-shot observer removes itself after the first value, because setText fires the
        // TextWatcher, which writes username again and would otherwise feed back into this
        // observer.
        viewModel.username.observe(this) {
            username.setText(it)
            viewModel.username.removeObservers(this)
        }

        viewModel.password.observe(this) {
            password.setText(it)
            viewModel.password.removeObservers(this)
        }

        // This observer stays registered, so every new loginAccount replaces the field text and,
        // through the watcher, also updates username and re-validates.
        viewModel.loginAccount.observe(this) {
            username.setText(it)
        }

        viewModel.loginPassword.observe(this) {
            password.setText(it)
        }

        viewModel.rememberCheckStatus.observe(this) {
            mcbRemember.isChecked = it
        }

        // The username and password observers have already removed themselves, so the explicit
        // setText calls are what empty the fields.
        viewModel.clearData.observe(this) {
            LogUtils.e()

            viewModel.countryPosition.value = 0
            viewModel.username.value = ""
            viewModel.password.value = ""

            username.setText("")
            password.setText("")
        }

        // The rememberCheckStatus observer sets isChecked back to the same value, which raises no
        // second change event.
        mcbRemember.setOnCheckedChangeListener { _, isChecked ->
            viewModel.rememberCheckStatus.value = isChecked
        }
    }

    private fun showLoginFailed(errorString: String) {
        ToastUtils.showShort(errorString)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including a return from ReportActivity, so the fields are refilled
        // each time.
        viewModel.initRememberData()
    }
}

/**
 * Extension function to simplify setting an afterTextChanged action to EditText components.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    // Each call adds another watcher, so calling it twice on one field runs both callbacks.
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}
