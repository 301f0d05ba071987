/*
 * Connects the fragment to CallbackHost: the like and comment-binding listeners forward directly
 * to likeMoment and bindComments, and activity is looked up on each read through requireActivity,
 * which throws while the fragment is detached.
 */
package com.velvoto.crucio.ui.moment.detail

import androidx.fragment.app.FragmentActivity
import tc.CallbackHost
import unnamed.CommentItem

class MomentDetailPageFragmentCallbacks(private val fragment: MomentDetailPageFragment) : CallbackHost() {
    override val likeMomentListener: (String, Boolean) -> Unit = { momentUuid, liked ->
        fragment.likeMoment(momentUuid, liked)
    }

    override val bindCommentsListener: (List<CommentItem>) -> Unit = { list ->
        fragment.bindComments(list)
    }

    override val activity: FragmentActivity
        get() = fragment.requireActivity()
}
