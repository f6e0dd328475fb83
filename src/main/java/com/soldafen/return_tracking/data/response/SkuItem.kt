/*
 * Models one SKU line of a response, read by Gson from capitalized JSON keys. Identity is the sku
 * alone: equals and hashCode ignore every other field, so collections treat two items with the
 * same sku as one. contentEquals compares all eleven fields to detect changed content.
 */
package com.soldafen.return_tracking.data.response

import com.google.gson.annotations.SerializedName

data class SkuItem (

    @SerializedName("Country")
    var country: String?,

    @SerializedName("OrderId")
    var orderId: String?,

    @SerializedName("Sku")
    var sku: String?,

    @SerializedName("ProductCode")
    var productCode: String?,

    @SerializedName("ProductName")
    var productName: String?,

    @SerializedName("FnSku")
    var fnSku: String?,

    @SerializedName("ShippedQty")
    var shippedQty: Int,

    @SerializedName("RemovalOrderType")
    var removalOrderType: String?,

    @SerializedName("Disposition")
    var disposition: String?,

    @SerializedName("ShipmentDate")
    var shipmentDate: String?,

    @SerializedName("ProductImages")
    var productImages: String?,
) {

    /**
     * Compares every field, so two items with equal sku but shippedQty 3 and 5 are equal() yet not
     * contentEquals.
     */
    fun contentEquals(other: SkuItem): Boolean {
        if (this === other) return true
        if (country != other.country) return false
        if (orderId != other.orderId) return false
        if (sku != other.sku) return false
        if (productCode != other.productCode) return false
        if (productName != other.productName) return false
        if (fnSku != other.fnSku) return false
        if (shippedQty != other.shippedQty) return false
        if (removalOrderType != other.removalOrderType) return false
        if (disposition != other.disposition) return false
        if (shipmentDate != other.shipmentDate) return false
        if (productImages != other.productImages) return false
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkuItem) return false
        if (sku != other.sku) return false
        return true
    }

    override fun hashCode(): Int {
        // A null sku hashes to 0 through Kotlin's nullable hashCode, which matches equals, where
        // two null skus compare equal.
        return sku.hashCode()
    }
}
