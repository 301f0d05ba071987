/*
 * A cover is either a local Uri or a remote image uuid; both cases are parcelable with mutable
 * fields.
 */
package com.velvoto.crucio.live.model.internal

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LivePrepareCover : Parcelable {

    @Parcelize
    data class Local(var localCoverUri: Uri) : LivePrepareCover()

    @Parcelize
    data class Remote(var imageUuid: String) : LivePrepareCover()
}
