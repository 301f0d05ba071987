/*
 * Holds the views and sizes for a top-level comment row in a thread list. The avatar size, badge
 * size, 55 dp thumbnail width, the three reply preview views and the like bar holder are all
 * resolved once per holder. init prepares the reply views for link taps and decides whether the
 * content text collapses.
 */
package com.velvoto.crucio.feature.comment2.thread.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemCommentTopPageBinding
import unnamed.DimenUtils
import unnamed.LikeLayoutHolder
import unnamed.LinkMovementTouchListener

class CommentThreadViewHolder(val binding: ItemCommentTopPageBinding, val commentType: Int, enableCollapse: Boolean) :
    RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dimenPixelSize(binding.root.context, R.dimen.user_avatar_widget_size_64)

    val badgeSize = DimenUtils.dimenPixelSize(binding.root.context, R.dimen.milerex_badge_size_22)

    val sectionPadding = DimenUtils.dpToPx(55)

    val contentViews = arrayOf(binding.replyText1, binding.replyText2, binding.replyText3)

    val likeView = LikeLayoutHolder(binding.likeLayout)

    init {
        contentViews.forEach {
            // A zero highlight color removes the tinted background a tapped link span would
            // otherwise show.
            it.highlightColor = 0
            it.setOnTouchListener(LinkMovementTouchListener())
        }

        // With collapse enabled, content folds after 3 lines; Integer.MAX_VALUE means it never
        // folds.
        binding.contentText.maxCollapsedLines = if (enableCollapse) {
            3
        } else {
            Integer.MAX_VALUE
        }
    }

    companion object
}
