/*
 * Extends the base click callback with function-typed listeners that a moment feed invokes, and
 * subclasses must supply the menu and moment-like handlers.
 */
package com.velvoto.crucio.tools.clickcallback

import androidx.fragment.app.FragmentActivity
import menu.DiscussMenuItem

abstract class MomentFeedClickCallback(activity: FragmentActivity) : BaseClickCallback(activity) {
    abstract val showEventMenuListener: (List<DiscussMenuItem>) -> Unit
    /**
     * Open listeners default to lambdas that ignore their arguments, so a subclass overrides only
     * the ones it handles.
     */
    open val likeDiscussListener: (uuid: String, isLiked: Boolean) -> Unit = { _, _ -> }
    open val likeCommentListener: (String, String, Boolean) -> Unit = { _, _, _ -> }
    open val selectCickListener: (isSelected: Boolean, emojiUrlList: List<String>) -> Unit = { _, _ -> }
    abstract val likeMomentListener: (uuid: String, isLiked: Boolean) -> Unit
}
