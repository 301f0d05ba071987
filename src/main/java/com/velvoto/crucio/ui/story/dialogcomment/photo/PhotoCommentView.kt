/*
 * Callbacks the presenter makes on its screen; DialogPhotoCommentFragment implements them, with
 * requireActivity coming from Fragment itself.
 */
package com.velvoto.crucio.ui.story.dialogcomment.photo

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.media.ImageInfo

interface PhotoCommentView {
    fun requireActivity(): FragmentActivity
    fun loadImage(uri: Uri)
    fun showImage(imageBean: ImageInfo)
    fun setSaveButtonVisible(show: Boolean)
}
