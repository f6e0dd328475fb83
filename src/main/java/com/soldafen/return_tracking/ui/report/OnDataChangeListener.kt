/*
 * Callback that ReportActivity sets on the tracking-number adapter to recompute the select-all
 * checkbox.
 */
package com.soldafen.return_tracking.ui.report

interface OnDataChangeListener {
    fun onChange()
}
