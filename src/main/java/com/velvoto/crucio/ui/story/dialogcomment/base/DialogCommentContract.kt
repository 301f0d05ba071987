package com.velvoto.crucio.ui.story.dialogcomment.base

import android.view.View
import androidx.fragment.app.Fragment
import story.StoryFragment

/**
 * Actions the dialog comment screen delegates; results reach it through DialogCommentView.
 */
interface DialogCommentContract {
    fun bindDialog(dialogBean: StoryFragment)
    fun onLikeClick(targetView: View, context: Fragment)
    fun releaseAudio()
    fun addAudioComment(filePath: String, duration: Long)
    fun start()
    fun stop()
}
