/*
 * Declares what a dialog comment component must support: binding a DialogBean, handling like
 * clicks, adding and releasing audio comments, and start and stop.
 */
package com.velvoto.crucio.ui.story.dialogcomment.base

import android.view.View
import androidx.fragment.app.Fragment
import unnamed.DialogBean

interface DialogCommentContract {
    fun bindDialog(dialogBean: DialogBean)
    fun onLikeClick(targetView: View, context: Fragment)
    fun releaseAudio()
    fun addAudioComment(filePath: String, duration: Long)
    fun start()
    fun stop()
}
