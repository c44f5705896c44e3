/*
 * Carries one push message's text and routing ids through Bundles and Parcels. Bundle values come
 * in under the same one-letter keys the Gson names use, and fromScreenId builds a message through
 * that path. Parceling is positional: writeToParcel and ParcelCreator must keep the same field
 * order, with the timestamp behind a presence flag.
 */
package com.melnetro.myenel.notifications

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.google.gson.annotations.SerializedName

data class EnelPushMessage(
    val deviceId: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("title") val title: String? = null,
    val sound: String? = null,
    @SerializedName("m") val messageId: String? = null,
    @SerializedName("u") val userId: String? = null,
    @SerializedName("s") val screenId: String? = null,
    @SerializedName("o") val objective: String? = null,
    @SerializedName("t") val timestamp: Long? = null,
    @SerializedName("l") val consumptionLocationId: String? = null,
    @SerializedName("f") val invoiceId: String? = null,
    @SerializedName("e") val eneltel: String? = null,
    @SerializedName("a") val alertId: String? = null
) : Parcelable {

    /**
     * deviceId and sound are not read and stay null. "t" must be a String of digits: a non-numeric
     * one throws from toLong, and a Long stored under "t" is not a String, so getString returns
     * null for it.
     */
    constructor(bundle: Bundle) : this(
        body = bundle.getString("body"),
        title = bundle.getString("title"),
        messageId = bundle.getString("m"),
        userId = bundle.getString("u"),
        screenId = bundle.getString("s"),
        objective = bundle.getString("o"),
        timestamp = bundle.getString("t")?.toLong(),
        consumptionLocationId = bundle.getString("l"),
        invoiceId = bundle.getString("f"),
        eneltel = bundle.getString("e"),
        alertId = bundle.getString("a")
    )

    override fun describeContents(): Int = 0
    /**
     * Each write is matched by a read in createFromParcel at the same position; adding or
     * reordering a field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceId)
        out.writeString(body)
        out.writeString(title)
        out.writeString(sound)
        out.writeString(messageId)
        out.writeString(userId)
        out.writeString(screenId)
        out.writeString(objective)
        // a leading 0/1 marks whether the timestamp is present
        if (timestamp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(timestamp)
        }
        out.writeString(consumptionLocationId)
        out.writeString(invoiceId)
        out.writeString(eneltel)
        out.writeString(alertId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnelPushMessage> = ParcelCreator()

        /**
         * Only "s" is set, so every other field is null.
         */
        fun fromScreenId(screenId: String): EnelPushMessage {
            return EnelPushMessage(bundleOf("s" to screenId))
        }
    }

    class ParcelCreator : Parcelable.Creator<EnelPushMessage> {
        override fun createFromParcel(parcel: Parcel): EnelPushMessage {
            // Arguments follow constructor order; the ninth reads the 0/1 flag and only then the
            // Long.
            return EnelPushMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EnelPushMessage?> {
            return arrayOfNulls(size)
        }
    }
}
