/*
 * Carries a share source, target, target uuid and save-local flag between components by
 * implementing Parcelable by hand.
 */
package com.velvoto.crucio.feature.story3.share

import android.os.Parcel
import android.os.Parcelable

data class Story3ShareConfig(
    val shareSource: String,
    val shareTarget: String,
    val shareTargetUuid: String,
    val enableSaveLocal: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Fields are written in declaration order, and CREATOR must read them back in exactly this
        // order.
        parcel.writeString(shareSource)
        parcel.writeString(shareTarget)
        parcel.writeString(shareTargetUuid)
        // The flag is written as 1 for true and 0 for false, and any nonzero int read back becomes
        // true.
        parcel.writeInt(
            when (enableSaveLocal) {
                true -> 1
                else -> 0
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Story3ShareConfig> = object : Parcelable.Creator<Story3ShareConfig> {
            override fun createFromParcel(
                parcel: Parcel,
            ): Story3ShareConfig = Story3ShareConfig(
                shareSource = parcel.readString()!!,
                shareTarget = parcel.readString()!!,
                shareTargetUuid = parcel.readString()!!,
                enableSaveLocal = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<Story3ShareConfig?> = arrayOfNulls(size)
        }
    }
}
