/*
 * Holds an editable draft of a live room's title, cover, background and image target, and passes
 * it between Android components as a Parcelable. fromRoom builds a draft from a room, and the two
 * getters read the background only when it is the matching subtype. writeToParcel and CREATOR must
 * keep the same field order.
 */
package com.velvoto.crucio.live.model.internal

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.room.Channel as LiveRoom

data class LivePrepareEditable(
    var editTitle: String? = null,
    var editCover: LivePrepareCover? = null,
    var editBackground: LivePrepareBackground? = null,
    var imageTarget: String? = null
) : Parcelable {

    /**
     * 背景封面 Uuid
     */
    val backgroundImageUrl: String?
        get() = (editBackground as? LivePrepareBackground.Image)?.imageUuid

    val customBackgroundUri: Uri?
        get() = (editBackground as? LivePrepareBackground.Custom)?.localUri

    /**
     * Fields are written in constructor order because createFromParcel reads them back
     * positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(editTitle)
        parcel.writeParcelable(editCover, flags)
        parcel.writeParcelable(editBackground, flags)
        parcel.writeString(imageTarget)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * An empty or null uuid gives a null cover or background, and imageTarget stays null; the
         * background uuid is passed as both Image arguments.
         */
        fun fromRoom(room: LiveRoom): LivePrepareEditable {
            return LivePrepareEditable(
                editTitle = room.name,
                editCover = room.coverUuid?.takeIf { it.isNotEmpty() }?.let { LivePrepareCover.Remote(it) },
                editBackground = room.backgroundImageUuid?.takeIf { it.isNotEmpty() }?.let { LivePrepareBackground.Image(it, it) }
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LivePrepareEditable> {
            override fun createFromParcel(parcel: Parcel) = LivePrepareEditable(
                parcel.readString(),
                parcel.readParcelable(LivePrepareEditable::class.java.classLoader),
                parcel.readParcelable(LivePrepareEditable::class.java.classLoader),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<LivePrepareEditable?>(size)
        }
    }
}
