/*
 * Binds one reply row in the thread: author name, badges, avatar, text, one optional image and the
 * like/reply row. It also routes clicks to the CommentActionListener. When a reply answers another
 * reply rather than the root comment, its text is prefixed with a fixed label and the target
 * user's name as a clickable span that reports that user's uuid. Sizes and the touch handling on
 * contentTextView are set up once per holder, and the other views are set again on every bindView
 * call.
 */
package com.velvoto.crucio.feature.comment2.reply.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemCommentReplyDetailPageBinding
import unnamed.ClickDispatcher
import unnamed.CommentActionListener
import unnamed.LinkMovementTouchListener
import unnamed.CommentComposite
import unnamed.CommentReplyActionFunction
import unnamed.CommentSpanUtils
import unnamed.ContentClickListener
import unnamed.DimenUtils
import unnamed.DispatchingFunction2
import unnamed.LikeLayoutHolder
import unnamed.MultiActionLongClickListener
import unnamed.bindReplyButton
import unnamed.SpannableTextBuilder
import solnonex.UserNameFormatter

class CommentReply2ItemViewHolder(val binding: ItemCommentReplyDetailPageBinding, val commentType: Int) : RecyclerView.ViewHolder(
    binding.root
) {
    /**
     * Reply avatars use a smaller dimension resource than the header's, and badge size and
     * maxContentWidth match the header's.
     */
    val avatarSize = DimenUtils.getDimensionPixelSize(binding.root.context, R.dimen.user_avatar_widget_size_48)
    val badgeSize = DimenUtils.getDimensionPixelSize(binding.root.context, R.dimen.milerex_badge_size_22)
    val maxContentWidth = DimenUtils.dpToPx(55)
    val expandHelper = LikeLayoutHolder(requireNotNull(binding.likeLayout))

    init {
        // The highlight and touch listener are set once in init, so they apply to contentTextView
        // for every item this holder shows.
        binding.contentTextView.highlightColor = Color.TRANSPARENT
        binding.contentTextView.setOnTouchListener(LinkMovementTouchListener())
    }

    fun bindView(model: CommentComposite, callback: CommentActionListener, isLikeChanged: Boolean) {
        val detail = model.detail
        val comment = detail.comment
        val badgeClickListener = CommentReplyActionFunction(callback, this, 0)
        val user = detail.user
        binding.nameView.text = SpannableTextBuilder.buildStyledText(user)
        binding.fansBadgeView.bindBadge(detail.fansBadgeUuid, true)
        binding.badgesLayout.setBadgesFromInfo(user, false)
        binding.avatarView.setAvatar(avatarSize, user.avatarWidgetUuid, user.avatarUuid)
        ApiUrl.Image.bindImage(binding.milerexBadgeView, user.uuid, user.milerexInfo, badgeSize, badgeClickListener)

        // A separate action is built for the name span, distinct from the badge action above.
        val userClickAction = CommentReplyActionFunction(callback, this, 1)
        val currentComment = model.detail.comment
        val replyTo = model.replyTo
        // Replies to another reply (not the root comment) get a clickable "reply to" prefix
        if (replyTo != null && currentComment.topCommentUuid != replyTo.comment.uuid) {
            val replyUser = replyTo.user
            // The view stays visible in this branch even when the reply text is empty, so the
            // prefix and name still show.
            binding.expandableTextView.visibility = View.VISIBLE
            val builder = SpannableStringBuilder()
            builder.append("\u56de\u590d ")
            // The span stores replyUser.uuid and passes it to the action when tapped.
            val solnoNex = CommentSpanUtils.ClickableLinkSpan(userClickAction as (String) -> Unit, replyUser.uuid)
            val start = builder.length
            builder.append(replyUser.displayName())
            // The span covers exactly the display name, from start to the builder's length at that
            // point, not the prefix or the separator after it.
            builder.setSpan(solnoNex, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append("\uff1a")
            val text = currentComment.text
            if (!text.isNullOrEmpty()) {
                builder.append(text)
            }
            // SpannedString makes a fixed copy, so the builder is not shared with the view.
            binding.expandableTextView.setText(SpannedString(builder))
        } else {
            val text = currentComment.text
            if (!text.isNullOrEmpty()) {
                binding.expandableTextView.visibility = View.VISIBLE
                binding.expandableTextView.setText(text)
            } else {
                binding.expandableTextView.visibility = View.GONE
            }
        }

        val image = detail.comment.image
        if (image == null) {
            binding.multiImageView.visibility = View.GONE
        } else {
            val images = listOf(image)
            binding.multiImageView.visibility = View.VISIBLE
            // A null URL becomes "" so the URL list keeps one entry for each image.
            val imageUrls = images.map { ApiUrl.Image.getImageUrl(it.uuid, maxContentWidth) ?: "" }
            binding.multiImageView.bindImages(imageUrls, DispatchingFunction2(callback, this, images, 5))
        }

        // animateLike is true only when the rebind came from the like payload, as with the header.
        expandHelper.bindReplyButton(comment = comment, likeAction = callback::onLikeComment, animateLike = isLikeChanged)
        binding.avatarView.setOnClickListener(ClickDispatcher(callback, this, model, 9))
        binding.root.setOnClickListener(ContentClickListener(callback, model, 1))
        binding.root.setOnLongClickListener(MultiActionLongClickListener(callback, model, this))
    }

    companion object
}
