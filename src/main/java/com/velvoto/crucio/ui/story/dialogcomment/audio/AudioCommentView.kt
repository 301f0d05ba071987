/*
 * The rendering contract for the audio comment presenter, plus the lifecycle its player state
 * observer attaches to.
 */
package com.velvoto.crucio.ui.story.dialogcomment.audio

import android.net.Uri
import androidx.lifecycle.Lifecycle

interface AudioCommentView {
    fun setProgress(progress: Int)
    fun showCover(uri: Uri)
    fun showPlaying()
    fun showPaused()
    fun showBuffering()
    fun setDuration(duration: Int)
    fun getLifecycle(): Lifecycle
}
