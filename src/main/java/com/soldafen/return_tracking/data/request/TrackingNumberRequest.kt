/*
 * Carries a tracking number and login account, serialized to JSON under the server's field names
 * and passed between Android components as a Parcelable. writeToParcel and CREATOR must keep the
 * same field order.
 */
package com.soldafen.return_tracking.data.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrackingNumberRequest (
    @SerializedName("TrackNumber")
    val trackNumber: String,
    @SerializedName("LoginAccount")
    val loginAccount: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trackNumber)
        parcel.writeString(loginAccount)
    }
    override fun describeContents(): Int { return 0 }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingNumberRequest> = object : Parcelable.Creator<TrackingNumberRequest> {
            override fun createFromParcel(parcel: Parcel): TrackingNumberRequest {
                // Reads in the order writeToParcel wrote. Both values came from non-null
                // properties, so the assertions hold for parcels written here.
                return TrackingNumberRequest(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TrackingNumberRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
