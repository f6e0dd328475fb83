/*
 * Callback given to the SKU adapters so the screen can show an image URL full screen.
 */
package com.soldafen.return_tracking.ui.report

interface OnImageShowListener {
    fun showImage(url: String?)
}
