/*
 * Launches the app the way a launcher does, under Robolectric with native graphics, and checks
 * that the first screen is the login form. It finds the launcher activity through the package
 * manager instead of naming it. It then prints the visible texts and saves a PNG screenshot. Last,
 * it asserts the activity class, the country choices and the form labels.
 */
package com.soldafen.return_tracking

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Spinner
import com.soldafen.return_tracking.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app as a launcher does, prints what its first screen shows and saves a screenshot of it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {
    @Test
    fun `the launcher starts the login screen`() {
        prepareDevice()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test if the manifest declares no launcher activity or more than one.
        val name = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launcher).setup().get()
        val screen = activity.window.decorView
        val spinner = activity.findViewById<Spinner>(R.id.spinner_country)
        // The title and the spinner's selection are added explicitly. Blank texts are dropped, and
        // distinct removes repeats before printing.
        val texts = listOf(activity.title.toString(), spinner.selectedItem.toString()) + screen.texts().filter { it.isNotBlank() }
        println("First screen (${activity.javaClass.simpleName}): ${texts.distinct().joinToString(" | ")}")
        // The ARGB_8888 bitmap matches the decor view's laid-out size. NATIVE graphics mode makes
        // draw produce real pixels.
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        // The relative path resolves against the working directory. The target directory must
        // already exist, or outputStream throws FileNotFoundException.
        File("target/launch-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/launch-screen.png")

        assertEquals(LoginActivity::class.java, activity.javaClass)
        // Position 0 is the prompt entry, so US is 1 and UK is 2, which matches the country
        // numbers that fill takes.
        assertEquals(listOf("Choose a country", "US", "UK"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        assertTrue(texts.containsAll(listOf("Username", "Password", "Remember the password", "Sign in")))
    }
}
