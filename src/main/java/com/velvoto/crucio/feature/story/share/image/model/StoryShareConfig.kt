/*
 * Holds the source, target and target id used to build a story share image, plus a save-to-device
 * flag, and moves them through a Parcel; writeToParcel and createFromParcel must keep the same
 * field order.
 */
package com.velvoto.crucio.feature.story.share.image.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 生成分享图
 */
data class StoryShareConfig(
    val shareSource: String,
    val shareTarget: String,
    val shareTargetUuid: String,
    // 是否保存到本地
    val enableSaveLocal: Boolean = false
) : Parcelable {
    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is how Android finds the Parcelable
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StoryShareConfig> = object : Parcelable.Creator<StoryShareConfig> {
            override fun createFromParcel(parcel: Parcel): StoryShareConfig {
                // Reads fields in the order writeToParcel wrote them; the non-null assertions
                // throw on a null string.
                return StoryShareConfig(
                    shareSource = parcel.readString()!!,
                    shareTarget = parcel.readString()!!,
                    shareTargetUuid = parcel.readString()!!,
                    enableSaveLocal = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<StoryShareConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(shareSource)
            writeString(shareTarget)
            writeString(shareTargetUuid)
            // The flag is stored as 1 or 0, and reading treats any nonzero value as true.
            writeInt(if (enableSaveLocal) 1 else 0)
        }
    }
}
