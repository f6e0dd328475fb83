/*
 * Models one tracking-number row from a response plus two local flags, checked and isQueryItem,
 * that have no JSON key. An item counts as checked when the user set checked or when the server
 * reports a positive received carton or pallet quantity. equals uses that combined state together
 * with trackingNumber, and contentEquals adds the remaining fields.
 */
package com.soldafen.return_tracking.data.response

import com.google.gson.annotations.SerializedName

data class TrackNumberItem(
    @SerializedName("TrackingNumber")
    var trackingNumber: String?,
    @SerializedName("CartonPalletQty")
    var cartonPalletQty: Int,
    @SerializedName("ReceiveCartonPalletQty")
    var receiveCartonPalletQty: String?,
    @SerializedName("Note")
    var note: String?,
    var checked: Boolean,
    var isQueryItem: Boolean = false
) {

    /**
     * Parses the quantity string, so "2" gives true and "0" or null gives false. A non-numeric
     * string throws NumberFormatException.
     */
    fun rawChecked(): Boolean {
        return if (receiveCartonPalletQty != null)
            Integer.parseInt(receiveCartonPalletQty) > 0
        else false
    }

    fun contentEquals(other: TrackNumberItem): Boolean {
        if (this === other) return true
        if (trackingNumber != other.trackingNumber) return false
        if (cartonPalletQty != other.cartonPalletQty) return false
        if (receiveCartonPalletQty != other.receiveCartonPalletQty) return false
        if (note != other.note) return false
        if (isQueryItem != other.isQueryItem) return false
        if ((rawChecked() || checked) != (other.rawChecked() || other.checked)) return false
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackNumberItem) return false
        if (trackingNumber != other.trackingNumber) return false
        if ((rawChecked() || checked) != (other.rawChecked() || other.checked)) return false
        return true
    }

    override fun hashCode(): Int {
        return trackingNumber.hashCode()
    }

}
