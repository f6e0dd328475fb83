/*
 * Binds one SKU row: the product code becomes a colored, tappable link, and a tap passes the
 * item's image string to an optional OnImageShowListener. The product name and shipped quantity
 * fill the other two text views. Each bind builds a new span pair, so a recycled holder never
 * keeps the previous item's click target.
 */
package com.soldafen.return_tracking.ui.report

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.textview.MaterialTextView
import com.soldafen.return_tracking.R
import com.soldafen.return_tracking.data.response.SkuItem

class SkuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are looked up once when the holder is created, then reused on every bind.
     */
    private val tvSku: MaterialTextView = itemView.findViewById(R.id.tv_sku)
    private val tvProductName: MaterialTextView = itemView.findViewById(R.id.tv_product_name)
    private val tvQty: MaterialTextView = itemView.findViewById(R.id.tv_qty)

    fun setData(data: SkuItem, listener: OnImageShowListener?) {
        val spannableString = SpannableString(data.productCode)
        val foregroundColorSpan = ForegroundColorSpan(Utils.getApp().getColor(R.color.soldafen_blue))
        // The span captures this bind's data and listener, so a tap always reports the item shown
        // at bind time.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // All spaces are stripped and the ends trimmed before passing, so "a.jpg, b.jpg"
                // becomes "a.jpg,b.jpg". A null image field stays null and reaches the listener as
                // null.
                LogUtils.e(data.productImages?.replace(" ", "")?.trim())
                listener?.showImage(data.productImages?.replace(" ", "")?.trim())
            }
        }
        // Both spans run from 0 to the full length, so a tap anywhere on the code triggers the
        // click.
        spannableString.setSpan(
            foregroundColorSpan,
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            clickableSpan,
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        tvSku.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod routes touches to the ClickableSpan, and onClick would not fire
        // without it. The transparent highlight hides the tap background.
        tvSku.movementMethod = LinkMovementMethod.getInstance()
        tvSku.text = spannableString

        tvProductName.text = data.productName
        tvQty.text = data.shippedQty.toString()
    }
}
