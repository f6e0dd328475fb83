/*
 * Robolectric tests of the login screen against the stub servers. They cover the order of field
 * validation, a successful login to the chosen country, refused and unreachable logins, and
 * remembering or forgetting the form. Each test starts from prepareDevice, so the login store is
 * empty and both stub servers are running.
 */
package com.soldafen.return_tracking.ui.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.blankj.utilcode.util.EncryptUtils
import com.soldafen.return_tracking.R
import com.soldafen.return_tracking.data.request.LoginInfo
import com.soldafen.return_tracking.fill
import com.soldafen.return_tracking.latestToast
import com.soldafen.return_tracking.prepareDevice
import com.soldafen.return_tracking.ui.report.ReportActivity
import com.soldafen.return_tracking.waitForToast
import com.soldafen.return_tracking.waitUntil
import com.soldafen.return_tracking.withServerDown
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * lazy delays building the activity until a test first touches it, which happens after setUp
     * has cleared the login store.
     */
    private val controller by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup() }
    private val activity by lazy { controller.get() }
    private val username by lazy { activity.findViewById<EditText>(R.id.et_username) }
    private val password by lazy { activity.findViewById<EditText>(R.id.et_password) }
    private val loginButton by lazy { activity.findViewById<View>(R.id.btn_login) }

    @Before
    fun setUp() = prepareDevice()

    /**
     * Polls until an intent to start another screen is recorded, then consumes it so that the next
     * call waits for a new one.
     */
    private fun awaitStart(): Intent {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun `checks the username, then the password, then the country, before login is enabled`() {
        // Setting the password while the username is still empty flags the username first.
        password.setText("secret")
        assertEquals(activity.getString(R.string.invalid_username), username.error)
        username.setText("alice")
        // Once both fields are valid but the spinner still sits on the prompt entry, a toast asks
        // for a country and the button stays disabled.
        waitForToast(activity.getString(R.string.invalid_country))
        assertFalse(loginButton.isEnabled)
        // A password of only a space counts as invalid.
        password.setText(" ")
        assertEquals(activity.getString(R.string.invalid_password), password.error)
        // fill picks US with valid fields, after which both errors clear and the button is
        // enabled.
        activity.fill(1, "alice", "secret")
        assertTrue(loginButton.isEnabled)
        assertNull(username.error)
        assertNull(password.error)
    }

    @Test
    fun `logs in to the chosen country's server with the hashed password and opens the report`() {
        // Country 2 is UK, so the login must reach the UK stub server.
        activity.fill(2, "carol", "carol123")
        loginButton.performClick()
        // The progress bar shows right after the click, before any reply arrives.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress_bar).visibility)
        val intent = awaitStart()
        assertEquals(ReportActivity::class.java.name, intent.component!!.className)
        // The extra carries the password as the MD5 hex string from EncryptUtils, not as plain
        // text, together with the country code.
        assertEquals(
            LoginInfo("carol", EncryptUtils.encryptMD5ToString("carol123"), "UK"),
            intent.getParcelableExtra<LoginInfo>("key_login_info")
        )
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun `shows the server's answer and stays when the login is refused or the server is out of reach`() {
        // The toast text comes from the stub server's reply to a wrong password.
        activity.fill(1, "alice", "wrong")
        loginButton.performClick()
        waitForToast("Wrong password")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)

        // usServerApi is replaced by an API on a refused port, and the resulting toast starts with
        // the connection error's text.
        withServerDown("usServerApi") {
            loginButton.performClick()
            waitUntil { latestToast()?.startsWith("Failed to connect") == true }
        }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun `remembers the login when asked, encrypted, and forgets it when not`() {
        // Checking remember makes the login store save the form.
        activity.fill(1, "alice", "alice123", remember = true)
        loginButton.performClick()
        awaitStart()
        // The username is cleared, then pause and resume show that resuming refills every field
        // from the store.
        username.setText("")
        controller.pause().resume()
        assertEquals("alice", username.text.toString())
        assertEquals("alice123", password.text.toString())
        assertEquals(1, activity.findViewById<Spinner>(R.id.spinner_country).selectedItemPosition)
        assertTrue(activity.findViewById<CheckBox>(R.id.mcb_remember).isChecked)
        // Reads the store directly. The country is saved as "US", and the password is saved in
        // some form other than its plain text.
        val stored = runBlocking { getDataStore(activity).data.first() }
        assertEquals("US", stored[KEY_COUNTRY])
        assertNotEquals("alice123", stored[KEY_PASSWORD])

        // Unchecking remember and logging in again must wipe the saved login, so the resumed form
        // is empty and the spinner is back on the prompt.
        activity.findViewById<CheckBox>(R.id.mcb_remember).isChecked = false
        loginButton.performClick()
        awaitStart()
        controller.pause().resume()
        // Runs the posted refill work before the assertions read the fields.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", username.text.toString())
        assertEquals("", password.text.toString())
        assertEquals(0, activity.findViewById<Spinner>(R.id.spinner_country).selectedItemPosition)
    }
}
