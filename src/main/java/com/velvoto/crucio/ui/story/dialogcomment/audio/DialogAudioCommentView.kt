/*
 * The presenter calls these to render the cover, duration, progress and play state.
 */
package com.velvoto.crucio.ui.story.dialogcomment.audio

import android.net.Uri

interface DialogAudioCommentView {
    fun setCover(uri: Uri)

    fun showPaused()

    fun setDuration(duration: Int)

    fun showPlaying()

    fun showLoading()

    fun setProgress(progress: Int)
}
