/*
 * Binds one top-level comment thread into a list row. The row shows the main comment's header,
 * text and tag, at most one image, previews of up to three replies with a total-reply line, the
 * like state and the click handlers. bind passes the thread to each bind helper in turn, and
 * bindUser also fills the main text view. The number of reply previews is capped by the fixed
 * array of three reply text views. enableCollapse is read once at construction and fixes how many
 * lines the main text shows before it collapses.
 */
package com.velvoto.crucio.ui.comment.adapter.viewholder

import android.graphics.Color
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import bean.Comment
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemCommentTopPageBinding
import com.velvoto.crucio.ui.comment.adapter.toppage.CommentTopPageAdapter
import com.velvoto.crucio.ui.story.comment.adapter.CommentItemFactory
import comment.CommentComposite
import comment.CommentPageModel
import comment.CommentThread
import density.DensityUtils
import app.image.ImageUrlBuilder
import app.ui.like.CommonLikeViewHolder
import li.etc.skywidget.text.ExpandableTextView
import li.etc.widget.largedraweeview.LargeDraweeInfo
import screen.ScreenUtils
import span2.ClickableSpanTouchListener
import username.formatName
import unnamed.ImageBean

class CommentTopPageViewHolder(
    val binding: ItemCommentTopPageBinding,
    val commentType: Int,
    enableCollapse: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize = ScreenUtils.getDimensionPixelSize(binding.root.context, R.dimen.user_avatar_large)
    private val badgeSize = ScreenUtils.getDimensionPixelSize(binding.root.context, R.dimen.user_badge_size_comment)
    private var imageSize = DensityUtils.dpToPx(55)

    /**
     * The length of this array is the preview cap: bindReplies fills one view per index and
     * compares the reply total with its size.
     */
    private val contentViews = arrayOf(binding.replyTextView1, binding.replyTextView2, binding.replyTextView3)

    private val likeHelper = CommonLikeViewHolder(binding.likeLayout, 3)

    /**
     * Each reply preview holds clickable name spans, so every slot gets the same highlight and
     * touch setup as the detail-page text.
     */
    init {
        for (view in contentViews) {
            view.highlightColor = Color.TRANSPARENT
            view.setOnTouchListener(ClickableSpanTouchListener())
        }
        // Int.MAX_VALUE sets a line limit no text reaches, so the text never collapses when
        // collapsing is disabled.
        binding.expandableView.maxCollapsedLines = if (enableCollapse) 3 else Int.MAX_VALUE
    }

    fun bind(commentModel: CommentPageModel.CommentItem, callback: CommentTopPageAdapter.Callback) {
        val commentComposite = commentModel.commentThread
        // The path goes thread, then main composite, then detail, then the raw Comment. This raw
        // Comment is used for the image and the like state.
        val comment = commentComposite.mainComment.comment.comment

        bindUser(commentComposite, callback.milerexBadgeClickListener)
        bindImages(comment.imageContent, callback)
        bindReplies(commentComposite, callback.userClickListener)
        bindLike(comment, false, callback.likeClickListener)
        bindClickListeners(commentComposite, callback)
    }

    fun setExpandListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        binding.expandableView.setOnExpandStateChangeListener(listener)
    }

    fun bindClickListeners(commentComposite: CommentThread, callback: CommentTopPageAdapter.Callback) {
        binding.avatarView.setOnClickListener { _ ->
            callback.userClickListener(commentComposite.mainComment.comment.user.uuid)
        }

        binding.root.setOnClickListener { _ ->
            callback.commentClickListener(commentComposite.mainComment)
        }

        // Tapping the reply area reports the main comment, not any single reply, to
        // replyClickListener.
        binding.replyCommentContainerLayout.setOnClickListener {
            callback.replyClickListener(commentComposite.mainComment)
        }

        // The menu is built from the main comment only. Returning true keeps the root click from
        // also firing.
        binding.root.setOnLongClickListener { _ ->
            val commentItems = CommentItemFactory.buildCommentItems(
                commentComposite.mainComment
                    .comment
                    .comment,
                commentType
            )

            callback.commentLongClickListener(commentComposite.mainComment, commentItems)
            true
        }
    }

    fun bindUser(commentComposite: CommentThread, clickListener: (String) -> Unit) {
        val commentModel = commentComposite.mainComment.comment
        val user = commentModel.user
        val mainComment = commentModel.comment

        binding.nameView.text = user.formatName()
        binding.fansBadgeView.setFansBadge(commentModel.fansBadgeUuid)

        binding.badgesLayout.setUser(user)
        binding.avatarView.bindAvatar(user.decorationAvatarUrl, user.avatarUuid, avatarSize)

        if (!mainComment.text.isNullOrEmpty()) {
            binding.expandableView.isVisible = true
            binding.expandableView.text = mainComment.text
        } else {
            binding.expandableView.isVisible = false
        }

        // The tag is hidden first, so a recycled row loses its old tag. If the comment is both
        // internal-sticky and author-says, the author-says text wins because it is set last.
        binding.tagView.let {
            it.isVisible = false

            if (commentComposite.mainComment.isInternalSticky) {
                it.text = App.context.getString(R.string.internal_sticky_comment)
                it.isVisible = true
            }

            if (commentComposite.mainComment.comment.comment.isAuthorSays) {
                it.text = App.context.getString(R.string.author_says)
                it.isVisible = true
            }
        }

        ImageUrlBuilder.loadMilerexBadge(
            binding.milerexBadgeView,
            user.uuid,
            user.showingMilerexInfo,
            badgeSize,
            false,
            clickListener
        )
    }

    /**
     * This is the same single-image flow as in the detail holder. A null image hides the view and
     * skips loading.
     */
    private fun bindImages(imageBean: ImageBean?, clickCallback: CommentTopPageAdapter.Callback) {
        if (imageBean == null) {
            binding.multiImageView.isVisible = false
            return
        }

        val images = listOf(imageBean)

        binding.multiImageView.isVisible = true
        binding.multiImageView.setImageUrls(images.map {
            ImageUrlBuilder.buildImageUrl(it.uuid, imageSize) ?: ""
        }) { views, index ->
            clickCallback.imageClickListener(buildImageInfos(images, views), index)
        }
    }

    fun bindLike(comment: Comment, animated: Boolean, likeClickListener: (String, Boolean) -> Unit) {
        likeHelper.bindComment(comment, animated, likeClickListener)
    }

    /**
     * A null or empty reply list hides the whole reply container, including the total-reply line.
     */
    fun bindReplies(comment: CommentThread, userClickListener: (String) -> Unit) {
        val replyComments = comment.replies
        if (replyComments.isNullOrEmpty()) {
            binding.replyCommentContainerLayout.isVisible = false
            return
        }

        binding.replyCommentContainerLayout.isVisible = true

        // Slots past the end of the list are hidden. For example, with two replies, slot 3 is
        // hidden and slots 1 and 2 show replies 0 and 1.
        for (index in contentViews.indices) {
            val view = contentViews[index]
            val content = replyComments.getOrNull(index)

            if (content == null) {
                view.isVisible = false
            } else {
                view.isVisible = true
                view.text = buildReplyText(content, userClickListener)
            }
        }

        // The total comes from the main comment, not from the size of replies, so it can be larger
        // than the number previewed.
        val totalReplyCount = comment.mainComment.comment.comment.totalReplyCount

        binding.moreView.let {
            // The line shows only when there are more replies than slots. A total of 5 shows it,
            // and a total of 3 hides it. The text is set in both cases.
            it.isVisible = totalReplyCount > contentViews.size
            it.text = App.context.getString(R.string.comment_total_reply_count, totalReplyCount)
        }
    }

    /**
     * Builds a preview line in one of two forms. The first is the author's name as a clickable
     * span ending in ':'. The second is the author span, a fixed separator, then the replied
     * user's span ending in a different separator character. Both forms then add a space and
     * displayText, not the raw text.
     */
    fun buildReplyText(commentComposite: CommentComposite, userClickListener: (String) -> Unit): SpannedString {
        val mainComment = commentComposite.comment
        val replyComment = commentComposite.reply

        return buildSpannedString {
            // This falls back to the plain form whenever replyComment is null, even if
            // isReplyToOther is set.
            if (replyComment == null || !commentComposite.isReplyToOther) {
                inSpans(CommentItemFactory.UserClickSpan(userClickListener, mainComment.user.uuid)) {
                    append("${mainComment.user.remarkOrName}:")
                }
            } else {
                inSpans(CommentItemFactory.UserClickSpan(userClickListener, mainComment.user.uuid)) {
                    append(mainComment.user.remarkOrName)
                }
                append(" \u56de\u590d ")
                inSpans(CommentItemFactory.UserClickSpan(userClickListener, replyComment.user.uuid)) {
                    append("${replyComment.user.remarkOrName}\uff1a")
                }
            }
            append(" ")
            append(mainComment.comment.displayText)
        }
    }

    /**
     * Each image gets one viewer entry with a full JPEG URL and a low-res URL at imageSize. The
     * draw view is set only when a view exists at the same index.
     */
    private fun buildImageInfos(imageBeans: List<ImageBean>, views: List<View>): ArrayList<LargeDraweeInfo> {
        return imageBeans.mapIndexedTo(ArrayList()) { index, imageBean ->
            val bigImageUrl = ImageUrlBuilder.buildJpegUrl(imageBean.uuid, imageBean.width)
            val smallImageUrl = ImageUrlBuilder.buildImageUrl(imageBean.uuid, imageSize)
            val builder = LargeDraweeInfo.Builder()
            builder.setImageSize(imageBean.width, imageBean.height)
            builder.setLowResImageUrl(smallImageUrl)
            builder.setImageUrl(bigImageUrl)
            views.getOrNull(index)?.let { drawView ->
                builder.setDrawView(drawView)
            }
            builder.build()
        }
    }

    companion object {
        /**
         * enableCollapse defaults to true, which collapses the main text to 3 lines.
         */
        fun create(parent: ViewGroup, commentType: Int, enableCollapse: Boolean = true): CommentTopPageViewHolder {
            val binding = ItemCommentTopPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CommentTopPageViewHolder(binding, commentType, enableCollapse)
        }
    }
}
