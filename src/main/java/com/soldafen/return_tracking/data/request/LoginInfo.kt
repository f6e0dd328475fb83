/*
 * Holds the three login fields under the capitalized JSON names Gson uses, and passes them between
 * screens as a Parcelable. LoginActivityTest reads one back from the extra that opens the report
 * screen.
 */
package com.soldafen.return_tracking.data.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoginInfo (
    @SerializedName("LoginAccount")
    val loginAccount: String,
    @SerializedName("LoginPassword")
    val loginPassword: String,
    @SerializedName("LoginCountry")
    val loginCountry: String
): Parcelable {
    /**
     * Writes the fields in declaration order. createFromParcel reads them in that same order, so
     * the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loginAccount)
        parcel.writeString(loginPassword)
        parcel.writeString(loginCountry)
    }
    /**
     * Returns 0 to report that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int { return 0 }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginInfo> = object : Parcelable.Creator<LoginInfo> {
            override fun createFromParcel(parcel: Parcel): LoginInfo {
                // Each !! throws if its slot is null. writeToParcel never writes null here, since
                // all three properties are non-null Strings.
                return LoginInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<LoginInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
