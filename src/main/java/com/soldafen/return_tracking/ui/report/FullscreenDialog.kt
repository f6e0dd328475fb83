/*
 * A DialogFragment base that fills the screen with a background, adds no dim and keeps its own
 * record of whether it is showing. Every show variant ends by calling showInit, which clears the
 * dismiss flag; dismiss() and onDismiss set it again, and isShowing reads only that flag. If a
 * normal show throws IllegalStateException, showAllowingStateLoss writes DialogFragment's private
 * fields by reflection and adds the fragment with a commit that allows state loss. The window is
 * styled in onStart, and the background drawable built on the first start is cached and reused on
 * later starts.
 */
package com.soldafen.return_tracking.ui.report

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.lang.reflect.Field

open class FullscreenDialog : DialogFragment() {
    
    companion object{
        /**
         * 半透明Color
         */
        @JvmStatic
        val DEFAULT_BACKGROUND_COLOR = -0x33cfcfd0
    }
    
    /**
     * Used only on the first onStart when no drawable has been set; null falls back to
     * DEFAULT_BACKGROUND_COLOR, and later changes are ignored once a drawable is cached.
     */
    var backgroundColor: Int? = null
    /**
     * Starts true, so isShowing returns false before the first show.
     */
    protected var dismiss = true
    /**
     * Once set, either by setBackgroundDrawable or by the first fillTheInterface, this drawable is
     * reused on every start.
     */
    private var mBackgroundDrawable: Drawable? = null
    
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // The flag is cleared before the transaction is passed on; the superclass result is
        // returned unchanged.
        showInit()
        return super.show(transaction, tag)
    }
    
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A plain commit throws IllegalStateException once the manager has saved its state, so
            // that case falls back to a commit that allows state loss.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            showAllowingStateLoss(manager, tag);
        }
        // Runs after either path, so the flag is cleared in both.
        showInit();
    }
    
    override fun showNow(manager: FragmentManager, tag: String?) {
        super.showNow(manager, tag)
        showInit()
    }
    
    /**
     * 允许状态丢失的情况下显示dialog
     *
     * @param manager 管理
     * @param tag     标签
     */
    open fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        // Sets DialogFragment's private mDismissed field to false by reflection. A missing field
        // or denied access is only printed, and the add below still runs.
        try {
            val mDismiss: Field =
                DialogFragment::class.java.getDeclaredField("mDismissed")
            with(mDismiss) {
                isAccessible = true
                set(this@FullscreenDialog, false)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            // Same approach for mShownByMe, which is set to true.
            val mShownByMe: Field =
                DialogFragment::class.java.getDeclaredField("mShownByMe")
            with(mShownByMe) {
                isAccessible = true
                set(this@FullscreenDialog, true)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        // commitAllowingStateLoss does not throw when the manager's state is already saved, which
        // is the case the show fallback handles.
        ft.commitAllowingStateLoss()
    }
    
    /**
     * 显示框
     */
    protected open fun showInit() {
        // Open so subclasses can add work that runs on every show path.
        dismiss = false;
    }
    
    override fun dismiss() {
        // Set before the superclass call, so isShowing becomes false even when dismissal falls
        // back to dismissAllowingStateLoss.
        dismiss = true;
        try {
            super.dismiss()
        } catch (e: Exception) {
            super.dismissAllowingStateLoss()
        }
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Also covers a cancel by back press or an outside touch, which does not go through
        // dismiss().
        dismiss = true
    }
    
    fun isShowing(): Boolean {
        return !dismiss
    }
    
    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, and the styling is applied again on every start.
        fillTheInterface()
    }
    
    private fun fillTheInterface() {
        // Both dialog and window are forced non-null, so this throws if the fragment has no
        // dialog.
        val window: Window? = dialog!!.window
        dialog!!.setCancelable(true)
        // A dim amount of 0 leaves the content behind undarkened; any tint comes from the
        // background drawable.
        window!!.setDimAmount(0.00f)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        if (mBackgroundDrawable == null) {
            val color = backgroundColor ?: DEFAULT_BACKGROUND_COLOR
            mBackgroundDrawable = ColorDrawable(color)
        }
        window.setBackgroundDrawable(mBackgroundDrawable)
    }
    
    /**
     * Takes effect at the next onStart, so calling it before show overrides the color.
     */
    fun setBackgroundDrawable(backgroundDrawable: Drawable) {
        mBackgroundDrawable = backgroundDrawable
    }
    
}
