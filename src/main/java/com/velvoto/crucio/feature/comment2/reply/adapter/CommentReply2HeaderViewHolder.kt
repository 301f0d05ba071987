/*
 * Binds the thread's root comment at the top of the list: author name, badges, avatar, text, a
 * tag, one optional image and the like/reply row. It also routes avatar, badge, image, row and
 * long clicks to the CommentActionListener. Pixel sizes are read once per holder, and bindView
 * sets the visibility of the text, tag and image views on every call, so a recycled holder keeps
 * no earlier state for them.
 */
package com.velvoto.crucio.feature.comment2.reply.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemCommentTopPageBinding
import unnamed.ClickDispatcher
import unnamed.CommentActionListener
import unnamed.CommentComposite
import unnamed.ContentClickListener
import unnamed.DimenUtils
import unnamed.SwitchFunction12
import unnamed.DispatchingFunction2
import unnamed.LikeLayoutHolder
import unnamed.MultiActionLongClickListener
import unnamed.bindReplyButton
import unnamed.SpannableTextBuilder
import solnonex.UserNameFormatter

class CommentReply2HeaderViewHolder(val binding: ItemCommentTopPageBinding, val commentType: Int) : RecyclerView.ViewHolder(
    binding.root
) {
    /**
     * Sizes are read once per holder from dimension resources, and maxContentWidth is 55 dp in
     * pixels, the width passed when building image URLs.
     */
    val avatarSize = DimenUtils.getDimensionPixelSize(binding.root.context, R.dimen.user_avatar_widget_size_64)
    val badgeSize = DimenUtils.getDimensionPixelSize(binding.root.context, R.dimen.milerex_badge_size_22)
    val maxContentWidth = DimenUtils.dpToPx(55)
    /**
     * requireNotNull throws at construction if the inflated binding has no likeLayout.
     */
    val expandHelper = LikeLayoutHolder(requireNotNull(binding.likeLayout))

    init {
        binding.dividerView.visibility = View.GONE
        // A collapse limit of Int.MAX_VALUE means the root comment text is always shown in full.
        binding.expandableTextView.setMaxCollapsedLines(Int.MAX_VALUE)
    }

    fun bindView(model: CommentComposite, callback: CommentActionListener, isLikeChanged: Boolean) {
        val detail = model.detail
        val comment = detail.comment
        val badgeClickListener = SwitchFunction12(callback, this, 2)
        val user = detail.user
        binding.nameView.text = SpannableTextBuilder.buildStyledText(user)
        binding.fansBadgeView.bindBadge(detail.fansBadgeUuid, true)
        binding.badgesLayout.setBadgesFromInfo(user, false)
        binding.avatarView.setAvatar(avatarSize, user.avatarWidgetUuid, user.avatarUuid)

        val text = comment.text
        if (!text.isNullOrEmpty()) {
            binding.expandableTextView.visibility = View.VISIBLE
            binding.expandableTextView.setText(text)
        } else {
            binding.expandableTextView.visibility = View.GONE
        }

        // Tag shows "stick" or "author says"; the latter wins when both apply
        binding.tagView.visibility = View.GONE
        if (model.isEffectivelySticky) {
            binding.tagView.text = App.context.getString(R.string.stick)
            binding.tagView.visibility = View.VISIBLE
        }
        if (model.detail.comment.isAuthorSays) {
            binding.tagView.text = App.context.getString(R.string.story_author_says)
            binding.tagView.visibility = View.VISIBLE
        }

        ApiUrl.Image.bindImage(binding.milerexBadgeView, user.uuid, user.milerexInfo, badgeSize, badgeClickListener)

        val image = comment.image
        if (image == null) {
            binding.multiImageView.visibility = View.GONE
        } else {
            // A comment carries at most one image here, so it is wrapped in a one-element list to
            // fit the multi-image view.
            val images = listOf(image)
            binding.multiImageView.visibility = View.VISIBLE
            // A null URL becomes "" so the URL list keeps one entry for each image.
            val imageUrls = images.map { ApiUrl.Image.getImageUrl(it.uuid, maxContentWidth) ?: "" }
            binding.multiImageView.bindImages(imageUrls, DispatchingFunction2(callback, this, images, 4))
        }

        // animateLike is true only when the rebind came from the like payload.
        expandHelper.bindReplyButton(comment = comment, likeAction = callback::onLikeComment, animateLike = isLikeChanged)
        binding.avatarView.setOnClickListener(ClickDispatcher(callback, this, model, 8))
        binding.root.setOnClickListener(ContentClickListener(callback, model, 0))
        binding.root.setOnLongClickListener(MultiActionLongClickListener(model, this, callback, 0))
    }

    companion object
}
