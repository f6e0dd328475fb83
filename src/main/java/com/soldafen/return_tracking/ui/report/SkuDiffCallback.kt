/*
 * Compares two SkuItem lists for DiffUtil: items count as the same when they are equal by ==, and
 * as unchanged when contentEquals holds.
 */
package com.soldafen.return_tracking.ui.report

import androidx.recyclerview.widget.DiffUtil

import com.soldafen.return_tracking.data.response.SkuItem

class SkuDiffCallback(
    private val oldList: ArrayList<SkuItem>,
    private val newList: ArrayList<SkuItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    /**
     * Called by DiffUtil only for pairs that areItemsTheSame accepted.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].contentEquals(newList[newItemPosition])
}
