/*
 * Describes what the dialog comment screen exposes: a lifecycle coroutine scope, its child
 * fragment manager, and ways to show likes, select tabs and show counts.
 */
package com.velvoto.crucio.ui.story.dialogcomment.base

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope

interface DialogCommentView {

    val scope: LifecycleCoroutineScope
    val childFragmentManager: FragmentManager

    fun updateLike(likeCount: Int, like: Boolean, remoteUpdate: Boolean)

    fun selectTab(position: Int)

    fun updateCounts(allCount: Int, audioCount: Int, videoCount: Int)
}
