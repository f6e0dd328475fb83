/*
 * Shared helpers for the Robolectric tests. They prepare a device with stub servers and an empty
 * login store, and they swap one network API for another whose port refuses connections. They also
 * poll until a condition holds, collect the texts of a view tree or a toast, and drive the login
 * and report screens. Most checks go through waitUntil, which both sleeps and advances the paused
 * main looper. That lets work from other threads and work posted to the main thread both finish
 * before a condition is read.
 */
package com.soldafen.return_tracking

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import com.soldafen.return_tracking.network.ServerApi
import com.soldafen.return_tracking.network.ServerControl
import com.soldafen.return_tracking.ui.login.LoginActivity
import com.soldafen.return_tracking.ui.login.getDataStore
import com.soldafen.return_tracking.ui.report.ReportActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stub.server.ReturnTrackingServer
import java.net.ServerSocket
import java.time.Duration

/** What a device gives the app under Robolectric: the stub servers, an Android ID, a clean login store. */
fun prepareDevice() {
    // Each stub server starts once per JVM; the us.domain property serves as the started flag.
    // Port 0 lets each server choose a free port, and the returned value is stored as that
    // country's domain property.
    if (System.getProperty("us.domain") == null) {
        System.setProperty("us.domain", ReturnTrackingServer.start("US", 0))
        System.setProperty("uk.domain", ReturnTrackingServer.start("UK", 0))
    }
    val app = RuntimeEnvironment.getApplication()
    // A fixed ANDROID_ID gives the app the same device id on every run.
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    // Clears the login store so that no remembered login carries into the next test. runBlocking
    // waits until the write completes.
    runBlocking { getDataStore(app).edit { it.clear() } }
}

/** Runs [block] while ServerControl's [api] field reaches a port that nothing listens on: the network is down. */
fun withServerDown(api: String, block: () -> Unit) {
    // Reflection reaches the field by name. get(null) and set(null) only work because the field is
    // static; an instance field would throw.
    val field = ServerControl::class.java.getDeclaredField(api).apply { isAccessible = true }
    val working = field.get(null)
    // Binding port 0 and closing the socket at once yields a port that was just free, so
    // connections to it are refused.
    val port = ServerSocket(0).use { it.localPort }
    val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:$port/").addConverterFactory(GsonConverterFactory.create())
    field.set(null, retrofit.build().create(ServerApi::class.java))
    // finally restores the working API even when block throws, so later tests still reach the stub
    // server.
    try {
        block()
    } finally {
        field.set(null, working)
    }
}

fun waitUntil(condition: () -> Boolean) {
    // Polls for at most 20 seconds. check throws IllegalStateException once that deadline passes
    // with the condition still false.
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
        // Each round sleeps 10 ms for other threads, then advances the main looper by 20 ms so
        // that posted and delayed messages run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/**
 * EditText is matched before TextView because it extends TextView. An empty EditText reports its
 * hint, or "" when it has none. Any other ViewGroup is walked child by child, depth first.
 */
fun View.texts(): List<String> = when (this) {
    is EditText -> listOf(text.toString().ifEmpty { hint?.toString() ?: "" })
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * The safe-call chain returns null when no toast was shown, when the toast has no view, or when
 * that view holds no text.
 */
fun latestToast(): String? = ShadowToast.getLatestToast()?.view?.texts()?.firstOrNull()

/**
 * Waits up to 20 seconds for a toast whose first text equals this exact string.
 */
fun waitForToast(text: String) = waitUntil { latestToast() == text }

/** Fills the login form: country 1 is US, 2 is UK. */
fun LoginActivity.fill(country: Int, username: String, password: String, remember: Boolean = false) {
    // Position 0 of the spinner is the prompt entry.
    findViewById<Spinner>(R.id.spinner_country).setSelection(country)
    findViewById<EditText>(R.id.et_username).setText(username)
    findViewById<EditText>(R.id.et_password).setText(password)
    findViewById<CheckBox>(R.id.mcb_remember).isChecked = remember
    // Idles the main looper for 100 ms so that listeners posted by the selection and the text
    // changes run before the caller continues.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/** Logs in through LoginActivity and opens the ReportActivity that the login starts. */
fun openReport(country: Int = 1, username: String = "alice", password: String = "alice123"): ReportActivity {
    prepareDevice()
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.fill(country, username, password)
    // The click starts a network login. The poll below ends once the activity has recorded an
    // intent to start another screen.
    login.findViewById<View>(R.id.btn_login).performClick()
    waitUntil { shadowOf(login).peekNextStartedActivity() != null }
    // nextStartedActivity consumes the recorded intent. ReportActivity is built from it, so it
    // gets the login extra that LoginActivity attached.
    return Robolectric.buildActivity(ReportActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
}

fun ReportActivity.lookUp(trackingNumber: String) {
    val field = findViewById<EditText>(R.id.et_tracking_id)
    field.setText(trackingNumber)
    // IME_ACTION_DONE calls the field's editor-action listener, just as pressing Done on the
    // keyboard would.
    field.onEditorAction(EditorInfo.IME_ACTION_DONE)
}

/**
 * Polls for an exact match; for example, tv_carrier must read "Carrier: UPS".
 */
fun ReportActivity.shows(id: Int, text: String) = waitUntil { findViewById<TextView>(id).text.toString() == text }
