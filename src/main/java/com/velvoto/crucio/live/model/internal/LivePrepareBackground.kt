/*
 * Models the background options for live preparation as a sealed, parcelable set: a custom local
 * image, a default, or a named stored image. Each case carries a uniqueUuid. Custom and Default
 * use fixed strings, and Image uses its own uuid.
 */
package com.velvoto.crucio.live.model.internal

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LivePrepareBackground(open val name: String) : Parcelable {
    abstract val uniqueUuid: String

    /**
     * As a data class, Custom compares by localUri and uniqueUuid, and localUri is mutable.
     */
    @Parcelize
    data class Custom(
        var localUri: Uri? = null,
        override val uniqueUuid: String = "LivePrepareBackground_Custom",
    ) : LivePrepareBackground("自定义")

    @Parcelize
    class Default(
        override val uniqueUuid: String = "LivePrepareBackground_Default",
    ) : LivePrepareBackground("默认")

    @Parcelize
    class Image(
        override val name: String,
        val imageUuid: String,
        // Falls back to the image uuid when no unique uuid is given
        override val uniqueUuid: String = imageUuid,
    ) : LivePrepareBackground(name)
}
