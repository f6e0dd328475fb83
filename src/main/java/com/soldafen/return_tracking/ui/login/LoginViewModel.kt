/*
 * Drives a login screen: it checks the entered username, password and chosen country, restores and
 * saves remembered credentials in a preferences DataStore, and sends the login request to the
 * server. initRememberData reads the stored values into the LiveData fields the screen binds to.
 * login first saves the remember state, then hashes the password and sends the request on an IO
 * coroutine, posting the outcome to loginResult on the main thread. The country is held as an
 * index into R.array.choose_country_array but stored by name, so the index read back depends on
 * that array's order.
 */
package com.soldafen.return_tracking.ui.login

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.soldafen.return_tracking.R
import com.soldafen.return_tracking.data.request.LoginInfo
import com.soldafen.return_tracking.data.response.BaseServerResp
import com.soldafen.return_tracking.network.ServerControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built by login from the username, hashed password and country name; null until login first
     * runs.
     */
    var loginInfo: LoginInfo? = null

    private val _loginForm = MutableLiveData<LoginFormState>()
    val loginFormState: LiveData<LoginFormState> = _loginForm

    internal val _loginResult = MutableLiveData<LoginResult>()
    val loginResult: LiveData<LoginResult> = _loginResult

    /**
     * Index into R.array.choose_country_array; isCountryValid treats index 0 the same as no
     * choice.
     */
    var countryPosition = MutableLiveData<Int>()

    var rememberCheckStatus = MutableLiveData<Boolean>(false)

    var username = MutableLiveData<String>()

    var password = MutableLiveData<String>()

    var loginAccount = MutableLiveData<String>()

    var loginPassword = MutableLiveData<String>()

    /**
     * Set to null only to signal that nothing is remembered, so observers react to the emission
     * rather than to a value.
     */
    var clearData = MutableLiveData<Void>()

    fun initRememberData() {
        // runBlocking holds the caller until the first DataStore snapshot is read, so the fields
        // are filled when this returns.
        runBlocking {
            getDataStore(getApplication()).data
                .first {
                    rememberCheckStatus.value = it[KEY_REMEMBER] ?: false
                    if (rememberCheckStatus.value == true) {
                        val country = it[KEY_COUNTRY] ?: ""
                        val countryArray = getApplication<Application>().resources.getStringArray(R.array.choose_country_array)
                        // The loop does not break, so a name listed twice gives its last index;
                        // with no match countryPosition keeps its earlier value.
                        for (index in countryArray.indices) {
                            if (country == countryArray[index]) {
                                countryPosition.value = index
                            }
                        }
                        username.value = it[KEY_USERNAME] ?: ""
                        loginAccount.value = username.value
                        val p = it[KEY_PASSWORD] ?: ""
                        // The stored password is AES-encrypted with the device's Android ID as key
                        val decryptPwd = EncryptUtils.decryptHexStringAES(
                            p,
                            ConvertUtils.string2Bytes(DeviceUtils.getAndroidID()),
                            "AES/ECB/PKCS5Padding",
                            null
                        )
                        // If decryption yields null, password and loginPassword keep their
                        // previous values.
                        decryptPwd?.let { result ->
                            password.value = String(result)
                            loginPassword.value = password.value
                        }

                    } else {
                        LogUtils.e()
                        clearData.value = null
                    }
                    // Returning true makes first accept the first snapshot, so this block runs
                    // only once.
                    true
                }
        }
    }

    /**
     * Always writes the remember flag, but writes the other keys only when it is on. Keys saved
     * earlier stay stored when it is off; initRememberData checks the flag first and so does not
     * read them.
     */
    private fun saveLoginDataSource() {
        LogUtils.e()
        runBlocking {
            getDataStore(getApplication())
                .edit {
                    it[KEY_REMEMBER] = rememberCheckStatus.value!!
                    // Saving needs rememberCheckStatus, password, username and countryPosition all
                    // set, or the !! calls throw.
                    if (rememberCheckStatus.value!!) {
                        val encryptPwd =
                            EncryptUtils.encryptAES2HexString(
                                ConvertUtils.string2Bytes(password.value!!),
                                ConvertUtils.string2Bytes(DeviceUtils.getAndroidID()),
                                "AES/ECB/PKCS5Padding",
                                null
                            )
                        it[KEY_USERNAME] = username.value!!
                        LogUtils.e(username.value)
                        it[KEY_PASSWORD] = encryptPwd
                        val countryArray = getApplication<Application>().resources.getStringArray(R.array.choose_country_array)
                        val countryName = countryArray[countryPosition.value!!]
                        it[KEY_COUNTRY] = countryName
                    }
                    LogUtils.e("Preferences : ${it.asMap().keys}")
                }
        }
    }

    fun login(username: String, password: String) {

        // LoginResult(true) is published at once, before the request; the real outcome replaces it
        // later.
        _loginResult.value = LoginResult(true)

        // Saves from the username and password LiveData fields, not from this method's parameters.
        saveLoginDataSource()

        // Only the MD5 hex of the password is sent, while the plain LiveData value is what gets
        // stored encrypted.
        val newPassword = EncryptUtils.encryptMD5ToString(password)

        CoroutineScope(Dispatchers.IO).launch {
            val countryArray = getApplication<Application>().resources.getStringArray(R.array.choose_country_array)
            // countryPosition is read when the coroutine runs, not when login is called.
            loginInfo = LoginInfo(username, newPassword, countryArray[countryPosition.value!!])
            try {
                val res: BaseServerResp<String> = ServerControl.login(loginInfo!!)
                LogUtils.e(res)
                withContext(Dispatchers.Main) {
                    // Only a responseCode equal to LOGIN_SUCCESS counts as success; any other code
                    // passes responseMsg as the error.
                    _loginResult.value = if (res.responseCode == ServerControl.LOGIN_SUCCESS) {
                        LoginResult(success = true)
                    } else {
                        LoginResult(success = false, error = res.responseMsg)
                    }
                }
            } catch (e: Exception) {
                // A failed request ends as a failed login with its message.
                LogUtils.e(e)
                withContext(Dispatchers.Main) {
                    _loginResult.value = LoginResult(success = false, error = e.message)
                }
            }
        }
    }

    /**
     * Checks run in the order username, password, country, and only the first failure is reported:
     * a blank username with country 0 yields just usernameError.
     */
    fun loginDataChanged(username: String, password: String) {
        if (!isUserNameValid(username)) {
            _loginForm.value = LoginFormState(usernameError = R.string.invalid_username)
        } else if (!isPasswordValid(password)) {
            _loginForm.value = LoginFormState(passwordError = R.string.invalid_password)
        } else if (!isCountryValid()) {
            _loginForm.value = LoginFormState(countryError = R.string.invalid_country)
        } else {
            _loginForm.value = LoginFormState(isDataValid = true)
        }
    }

    private fun isCountryValid(): Boolean {
        countryPosition.value?.let {
            // Position 2 passes, while position 0 or an unset value fails, so the array's first
            // entry can never be chosen.
            return if (it > 0) {
                true
            } else {
                false
            }
        }
        return false
    }

    private fun isUserNameValid(username: String): Boolean {
        // isNotBlank rejects both empty and whitespace-only input such as "  ".
        return username.isNotBlank()
    }

    private fun isPasswordValid(password: String): Boolean {
        return password.isNotBlank()
    }

}
