package com.soldafen.return_tracking.ui.login

/**
 * Data validation state of the login form.
 */
data class LoginFormState(val countryError: Int? = null, val usernameError: Int? = null, val passwordError: Int? = null,val isDataValid: Boolean = false)
