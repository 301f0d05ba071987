/*
 * Declares the requests a dialog comment screen makes: liking, replacing the dialog, adding a
 * recorded audio comment, and start, stop and audio player release.
 */
package com.velvoto.crucio.ui.story.dialogcomment.base

import android.view.View
import androidx.fragment.app.Fragment
import unnamed.DialogBean

interface DialogCommentActions {

    fun onLikeClick(targetView: View, context: Fragment)

    fun updateDialog(dialogBean: DialogBean)

    fun releaseAudioPlayer()

    fun addAudioComment(filePath: String, duration: Long)

    fun start()

    fun stop()

}
