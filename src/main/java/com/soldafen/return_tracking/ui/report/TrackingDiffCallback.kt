/*
 * Tells DiffUtil how two tracking-item lists differ. Identity uses the items' equals, and content
 * uses their contentEquals. Both lists are read by position, so neither may change while the diff
 * runs.
 */
package com.soldafen.return_tracking.ui.report

import androidx.recyclerview.widget.DiffUtil

import com.soldafen.return_tracking.data.response.TrackNumberItem

import java.util.ArrayList

class TrackingDiffCallback(
    private val oldList: ArrayList<TrackNumberItem>,
    private val newList: ArrayList<TrackNumberItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.contentEquals(newItem)
    }
}
