package com.soldafen.return_tracking.ui.login

/**
 * Authentication result : loading state, success flag or error message.
 */
data class LoginResult(
    val loading: Boolean? = null,
    val success: Boolean? = null,
    val error: String? = null
)
