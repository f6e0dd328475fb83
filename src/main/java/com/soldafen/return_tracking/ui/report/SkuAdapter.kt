/*
 * Shows a list of SkuItem rows inflated from RecyclerItemSkuBinding, handing each item and the
 * shared onImageShowListener to SkuViewHolder.setData. getItemCount and onBindViewHolder read
 * dataList directly, so replacing or changing it needs a matching notify call or DiffUtil result.
 */
package com.soldafen.return_tracking.ui.report

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.soldafen.return_tracking.data.response.SkuItem
import com.soldafen.return_tracking.databinding.RecyclerItemSkuBinding

class SkuAdapter : RecyclerView.Adapter<SkuViewHolder>() {
    var dataList: ArrayList<SkuItem> = ArrayList()

    var onImageShowListener: OnImageShowListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
        val binding = RecyclerItemSkuBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return SkuViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
        // The listener is read at bind time, so setting it later affects only rows bound
        // afterwards.
        holder.setData(dataList.get(position),onImageShowListener)
    }
}
