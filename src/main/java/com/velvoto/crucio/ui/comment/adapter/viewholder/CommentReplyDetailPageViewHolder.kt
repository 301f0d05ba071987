/*
 * Binds one reply into a row of the reply-detail page: the author header, the text with an
 * optional reply-to prefix, at most one image, the like state and the click handlers. bind runs
 * the bind helpers in a fixed order and passes each one the callback lambdas it needs. Every
 * branch sets its view's visibility explicitly, so a recycled holder never keeps an earlier row's
 * text or image. Image details for the viewer are built only when an image is tapped, and
 * commentType is used only for the long-press menu.
 */
package com.velvoto.crucio.ui.comment.adapter.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import bean.Comment
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemCommentReplyDetailPageBinding
import com.velvoto.crucio.ui.comment.adapter.toppage.CommentTopPageAdapter
import com.velvoto.crucio.ui.story.comment.adapter.CommentItemFactory
import comment.CommentComposite
import comment.CommentDetail
import density.DensityUtils
import app.image.ImageUrlBuilder
import app.ui.like.CommonLikeViewHolder
import li.etc.skywidget.text.ExpandableTextView
import li.etc.widget.largedraweeview.LargeDraweeInfo
import screen.ScreenUtils
import span2.ClickableSpanTouchListener
import username.formatName
import unnamed.ImageBean

class CommentReplyDetailPageViewHolder(
    val binding: ItemCommentReplyDetailPageBinding,
    val commentType: Int
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel sizes are resolved once per holder, not on every bind.
     */
    private val avatarSize = ScreenUtils.getDimensionPixelSize(binding.root.context, R.dimen.user_avatar_xlarge)
    private val badgeSize = ScreenUtils.getDimensionPixelSize(binding.root.context, R.dimen.user_badge_size_comment)
    /**
     * The thumbnail URL and the viewer's low-res URL both use this size, so the two requests ask
     * for the same URL.
     */
    private val imageSize = DensityUtils.dpToPx(55)
    private val likeHelper = CommonLikeViewHolder(binding.likeLayout, 3)

    init {
        binding.contentTextView.let {
            // The transparent highlight hides the press background Android draws behind a touched
            // clickable span. ClickableSpanTouchListener lets taps reach those spans.
            it.highlightColor = Color.TRANSPARENT
            it.setOnTouchListener(ClickableSpanTouchListener())
        }
    }

    fun bind(commentComposite: CommentComposite, callback: CommentTopPageAdapter.Callback) {
        val commentModel = commentComposite.comment
        val comment = commentModel.comment

        bindUser(commentModel, callback.milerexBadgeClickListener)
        bindContent(commentComposite, callback.userClickListener)
        bindImages(commentModel.comment.imageContent, callback)
        // false makes a normal bind show the like state without animation. bindLike is public, so
        // a caller can rebind it with animation on its own.
        bindLike(comment, false, callback.likeClickListener)
        bindClickListeners(commentComposite, callback)
    }

    /**
     * bind never sets this listener, so the adapter has to attach it separately.
     */
    fun setExpandListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        binding.expandableView.setOnExpandStateChangeListener(listener)
    }

    /**
     * Each bind replaces all three listeners, so the lambdas always capture the composite
     * currently shown rather than a recycled one.
     */
    fun bindClickListeners(commentComposite: CommentComposite, callback: CommentTopPageAdapter.Callback) {
        binding.avatarView.setOnClickListener { _ ->
            callback.userClickListener(commentComposite.comment.user.uuid)
        }

        binding.root.setOnClickListener { _ ->
            callback.commentClickListener(commentComposite)
        }

        // The menu items are built at press time from the comment and commentType. Returning true
        // consumes the long press, so the root's click listener does not also fire.
        binding.root.setOnLongClickListener { _ ->
            val commentItems = CommentItemFactory.buildCommentItems(commentComposite.comment.comment, commentType)
            callback.commentLongClickListener(commentComposite, commentItems)
            true
        }
    }

    /**
     * There are three cases. A reply to another user gets a prefix. A plain comment with text
     * shows just the text. A plain comment with no text hides the view.
     */
    fun bindContent(commentComposite: CommentComposite, userClickListener: (String) -> Unit) {
        val mainComment = commentComposite.comment.comment
        val replyComment = commentComposite.reply

        // Both checks are needed. The prefix needs replyComment's user, and isReplyToOther alone
        // does not prove reply is non-null.
        if (replyComment != null && commentComposite.isReplyToOther) {
            binding.expandableView.isVisible = true

            binding.expandableView.text = buildSpannedString {
                append("\u56de\u590d ")
                // The span keeps the replied user's uuid, so tapping the name calls
                // userClickListener with that user, not the author.
                inSpans(CommentItemFactory.UserClickSpan(userClickListener, replyComment.user.uuid)) {
                    append(replyComment.user.remarkOrName)
                }
                append("\uff1a")
                // The view stays visible even when the text is empty, showing only the prefix and
                // the name.
                if (!mainComment.text.isNullOrEmpty()) {
                    append(mainComment.text)
                }
            }
        } else if (!mainComment.text.isNullOrEmpty()) {
            binding.expandableView.isVisible = true
            binding.expandableView.text = mainComment.text
        } else {
            binding.expandableView.isVisible = false
        }
    }

    /**
     * A null image hides the image view, and the early return skips setImageUrls entirely.
     */
    fun bindImages(imageBean: ImageBean?, clickCallback: CommentTopPageAdapter.Callback) {
        if (imageBean == null) {
            binding.multiImageView.isVisible = false
            return
        }

        // The single image is wrapped in a list so it can use the multi-image view's list API.
        val images = listOf(imageBean)

        binding.multiImageView.isVisible = true
        binding.multiImageView.setImageUrls(images.map {
            // A null URL becomes an empty string, which keeps the list at one entry per image.
            ImageUrlBuilder.buildImageUrl(it.uuid, imageSize) ?: ""
        }) { views, index ->
            clickCallback.imageClickListener(buildImageInfos(images, views), index)
        }
    }

    fun bindLike(comment: Comment, animated: Boolean, likeClickListener: (String, Boolean) -> Unit) {
        likeHelper.bindComment(comment, animated, likeClickListener)
    }

    /**
     * Sets the name, fans badge, badge row, avatar and milerex badge. The badge's click reports
     * through clickListener.
     */
    fun bindUser(commentModel: CommentDetail, clickListener: (String) -> Unit) {
        val user = commentModel.user

        binding.nameView.text = user.formatName()
        binding.fansBadgeView.setFansBadge(commentModel.fansBadgeUuid)

        binding.badgesLayout.setUser(user)
        binding.avatarView.bindAvatar(user.decorationAvatarUrl, user.avatarUuid, avatarSize)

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
     * Builds one viewer entry per image. Each entry gets a full-size JPEG URL at the image's own
     * width and a low-res URL at imageSize. Views are paired by index, so with two images and one
     * view only the first entry gets a draw view.
     */
    fun buildImageInfos(imageBeans: List<ImageBean>, views: List<View>): ArrayList<LargeDraweeInfo> {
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
        fun create(parent: ViewGroup, commentType: Int): CommentReplyDetailPageViewHolder {
            // attachToParent is false because RecyclerView attaches the item view itself.
            val binding = ItemCommentReplyDetailPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CommentReplyDetailPageViewHolder(binding, commentType)
        }
    }
}
