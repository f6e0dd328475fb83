/*
 * Binds one tracking-number row with a text view, a check button and a note field. Editing is
 * allowed only for items that are not raw-checked, not query items, and only while the list is not
 * completed. Old listeners are detached before state is restored, and the new ones are attached
 * afterwards.
 */
package com.soldafen.return_tracking.ui.report

import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.soldafen.return_tracking.R
import com.soldafen.return_tracking.data.response.TrackNumberItem

import soldafen.nginx.image_compound_button.ImageCompoundButton

class TrackingIDViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvTrackingId: MaterialTextView = itemView.findViewById(R.id.tv_tracking_id)
    private val icbCheck: ImageCompoundButton= itemView.findViewById(R.id.icb_check)
    private val etNote: TextInputEditText = itemView.findViewById(R.id.et_note)
    /**
     * Keeps the watcher added by the last bind so the next bind can remove it, because an EditText
     * keeps every watcher added to it.
     */
    private var boundWatcher: TextWatcher? = null

    fun setData(
        data: TrackNumberItem,
        completed: Boolean,
        listener: ImageCompoundButton.OnCheckedChangeListener,
        textWatcher: TextWatcher
    ) {
        LogUtils.e(data)
        tvTrackingId.text = data.trackingNumber

        tvTrackingId.isEnabled = !data.rawChecked()

        // The previous bind's listener is dropped first, so it cannot see the restored state.
        icbCheck.setOnCheckedChangeListener(null)
        // The row shows as checked if any of the three flags is set. For example, a query item
        // with checked false still appears checked.
        icbCheck.isChecked = data.rawChecked() || data.checked || data.isQueryItem
        icbCheck.setOnCheckedChangeListener(listener)
        // A raw-checked item is disabled, a query item is disabled, and any other item is enabled.
        icbCheck.isEnabled = !data.rawChecked()
        if (!data.rawChecked()) {
            icbCheck.isEnabled = !data.isQueryItem
        }
        etNote.isEnabled = !data.rawChecked()
        // The note is restored after the previous bind's watcher is removed and before this call
        // adds its own.
        etNote.removeTextChangedListener(boundWatcher)
        etNote.setText(data.note)

        // The completed flag overrides the earlier enable decisions for all three views.
        if (completed) {
            icbCheck.isEnabled = false
            etNote.isEnabled = false
            tvTrackingId.isEnabled = false
        }

        // A disabled field gets no watcher, so edits to that row's note are never saved to the
        // adapter.
        if (etNote.isEnabled) {
            etNote.addTextChangedListener(textWatcher)
            boundWatcher = textWatcher
        }
    }

}
