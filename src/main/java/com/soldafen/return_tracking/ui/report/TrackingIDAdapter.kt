/*
 * Adapter for tracking-number rows. It holds the item list, a completed flag, and user-typed notes
 * in a SparseArray keyed by position. Each bind prepares the item and then gives the holder two
 * callbacks. The check callback writes the new state back to the item and notifies
 * onDataChangeListener. The watcher stores note edits.
 */
package com.soldafen.return_tracking.ui.report

import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.soldafen.return_tracking.data.response.TrackNumberItem
import com.soldafen.return_tracking.databinding.RecyclerItemTrackingIdBinding

import java.util.ArrayList

class TrackingIDAdapter : RecyclerView.Adapter<TrackingIDViewHolder>() {
    /**
     * When true, the holder disables every control in each row bound afterwards.
     */
    var completed = false

    var onDataChangeListener: OnDataChangeListener? = null
    val dataList: ArrayList<TrackNumberItem> = ArrayList()
    var noteArray: SparseArray<String?> = SparseArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackingIDViewHolder {
        val binding =
            RecyclerItemTrackingIdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrackingIDViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: TrackingIDViewHolder, position: Int) {
        val trackNumberItem = dataList[position]
        // Raw-checked items are forced to checked and keep their own note. For other items the
        // note is replaced from noteArray, and a position with no saved entry gets null.
        if (trackNumberItem.rawChecked()) {
            trackNumberItem.checked = true
        } else {
            trackNumberItem.note = noteArray.get(position)
        }
        holder.setData(trackNumberItem, completed,
            { _, isChecked ->
                trackNumberItem.checked = isChecked
                dataList[position].checked = isChecked
                // Every toggle notifies the listener, so the owner can recompute totals or button
                // states.
                onDataChangeListener?.onChange()
            },
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The key is the holder's position at the moment of the edit, not the position
                    // captured when the row was bound.
                    noteArray.put(holder.adapterPosition, s?.toString())
                }
            })
    }
}
