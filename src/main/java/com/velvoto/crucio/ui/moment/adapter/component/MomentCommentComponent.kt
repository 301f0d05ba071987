/*
 * Binds the comment area of a moment feed item: comment text, an optional image, a quote of the
 * replied-to comment, a linked story collection, and the like and more controls. bind drives every
 * part from a MomentComposite, using its audio value as the comment, and passes the feed's
 * MomentFeedClickCallback handlers down to the click listeners. Most bind methods hide their views
 * when their data is null, so a recycled holder does not show the previous item. The init block
 * prepares the LikeComponent, the collapsed line limit from MomentConfig and the reply quote's
 * touch handling, and all bind calls rely on that setup.
 */
package com.velvoto.crucio.ui.moment.adapter.component

import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import badges.BadgeBinder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeMomentCommentBinding
import com.velvoto.crucio.tools.clickcallback.MomentFeedClickCallback
import com.velvoto.crucio.ui.story.comment.adapter.CommentSpanFactory
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import app.comment.CommentComposite
import li.etc.skywidget.text.ExpandableTextView
import li.etc.widget.largedraweeview.LargeDraweeInfo
import likes.LikeComponent
import app.feed2.MomentComposite
import touch.SpanTouchListener
import unnamed.CountFormatter
import unnamed.ImageBean
import unnamed.MomentConfig
import unnamed.StoryComposite

class MomentCommentComponent(
    private val viewBinding: IncludeMomentCommentBinding,
    private val config: MomentConfig,
    private val holder: RecyclerView.ViewHolder
) {
    /**
     * Resolved once from the root view's context and used as the color of the image span in reply
     * quotes.
     */
    private val textColor: Int = ContextCompat.getColor(viewBinding.root.context, 2131100632)
    private val likeComponent: LikeComponent

    init {
        // One LikeComponent serves both the like control (bindLikeCount) and the more control
        // (bindMoreView).
        likeComponent = LikeComponent(viewBinding.likeLayout, 3)

        CountFormatter.prepareView(viewBinding.avatarView)

        viewBinding.momentExpandableView.setMaxCollapsedLines(config.maxCollapsedLines)
        // SpanTouchListener receives touches on the quote view, so the spans that bindReplyQuote
        // builds can react to touches.
        viewBinding.commentReplyQuoteView.setOnTouchListener(SpanTouchListener())
    }

    fun bindComment(commentComposite: CommentComposite?, showLargePhotoListener: (LargeDraweeInfo) -> Unit) {
        // A null comment hides the text and image, so those views keep nothing from the last
        // bind.
        if (commentComposite == null) {
            viewBinding.momentExpandableView.visibility = View.GONE
            viewBinding.imageView.visibility = View.GONE
            return
        }

        val comment = commentComposite.comment

        // 评论信息
        if (comment.text.isNullOrEmpty()) {
            viewBinding.momentExpandableView.visibility = View.GONE
        } else {
            viewBinding.momentExpandableView.visibility = View.VISIBLE
            viewBinding.momentExpandableView.text = comment.text
        }

        // 评论图片
        val imageUuid = comment.image
        // The image shows only for an available comment, so an unavailable comment hides its image
        // even when it has one.
        if (imageUuid != null && comment.available) {
            val width = imageUuid.width
            val height = imageUuid.height
            // Index 0 of the result sets the view's width and index 1 its height. The layout
            // params are assigned back so the view lays out again at that size.
            val sizeArray = CountFormatter.calculateImageSize(width, height)

            val layoutParams = viewBinding.imageView.layoutParams
            layoutParams.width = sizeArray[0]
            layoutParams.height = sizeArray[1]
            viewBinding.imageView.layoutParams = layoutParams

            // The thumbnail is requested at a width from calculateRequestWidth, based on the
            // source width and the display width. The large image is requested at the source
            // width, and the click listener keeps both URIs for showLargePhoto.
            val thumbnailUri = Uri.parse(BadgeBinder.Default.getThumbnailUrl(imageUuid.uuid, CountFormatter.calculateRequestWidth(width, sizeArray[0])))
            val largeUri = Uri.parse(BadgeBinder.Default.getLargeImageUrl(imageUuid.uuid, width))
            viewBinding.imageView.visibility = View.VISIBLE
            viewBinding.imageView.setImageURI(thumbnailUri.toString())
            viewBinding.imageView.setOnClickListener { showLargePhoto(largeUri, thumbnailUri, imageUuid, showLargePhotoListener) }
        } else {
            viewBinding.imageView.visibility = View.GONE
        }
    }

    fun bindLikeCount(commentComposite: CommentComposite?, momentUuid: String, animated: Boolean, likeCommentListener: (String, String, Boolean) -> Unit) {
        // A null comment returns without touching likeComponent, so the like views keep what the
        // last bind set.
        if (commentComposite == null) {
            return
        }
        // The component reports the comment uuid and the new like state, and momentUuid is added
        // in front so the listener knows which moment the comment belongs to.
        likeComponent.bindLike(commentComposite.comment, animated) { commentUuid, isLike ->
            likeCommentListener(momentUuid, commentUuid, isLike)
        }
    }

    fun bindReplyQuote(commentComposite: CommentComposite?) {
        if (commentComposite == null) {
            viewBinding.commentReplyQuoteView.visibility = View.GONE
            return
        }

        val replyCommentBean = commentComposite.replyComment
        val replyUserBean = commentComposite.replyUser

        // The quote shows only when both the replied-to comment and its user are present;
        // otherwise it is hidden.
        if (replyCommentBean != null && replyUserBean != null) {
            val builder = SpannableStringBuilder()

            // Example: name "Ann", text "hi" and an image give "Ann：hi", four spaces, then the
            // image span. With text "" the spaces are skipped, giving "Ann：" followed directly by
            // the span.
            if (replyCommentBean.available) {
                val name = replyUserBean.displayName()
                builder.append(CommentSpanFactory.coloredName(2131100735, name))
                builder.append("：").append(replyCommentBean.text)

                val image = replyCommentBean.image
                if (image != null) {
                    if (!replyCommentBean.text.isNullOrEmpty()) {
                        builder.append("    ")
                    }
                    builder.append(CommentSpanFactory.imageSpan(App.getContext().getString(R.string.view_image), image, textColor))
                }

                viewBinding.commentReplyQuoteView.visibility = View.VISIBLE
                viewBinding.commentReplyQuoteView.setText(builder)
            } else {
                // An unavailable reply replaces the name and text with one fixed string resource.
                viewBinding.commentReplyQuoteView.visibility = View.VISIBLE
                builder.append(App.getContext().getString(2131886369))
                viewBinding.commentReplyQuoteView.setText(builder)
            }
        } else {
            viewBinding.commentReplyQuoteView.visibility = View.GONE
        }
    }

    fun bindStoryCollection(storyComposite: StoryComposite?, showStoryListener: (StoryComposite, StoryJumpHelper.StoryOnceData?) -> Unit) {
        if (storyComposite != null) {
            viewBinding.storyCollectionView.visibility = View.VISIBLE
            // The icon is one of two drawables, chosen by isVideoType. A click passes null as the
            // StoryOnceData.
            viewBinding.storyCollectionView.setIcon(if (storyComposite.isVideoType()) 2131231619 else 2131231521)
            viewBinding.storyCollectionView.text = storyComposite.story.name
            viewBinding.storyCollectionView.setOnClickListener { showStoryListener(storyComposite, null) }
        } else {
            viewBinding.storyCollectionView.visibility = View.GONE
        }
    }

    fun bind(momentComposite: MomentComposite, callback: MomentFeedClickCallback) {
        // A full bind always passes animated as false, so rebinding a recycled holder does not
        // replay the like animation.
        bindComment(momentComposite.audio, callback.showLargePhotoListener)
        bindReplyQuote(momentComposite.audio)
        bindStoryCollection(momentComposite.storyComposite, callback.showStoryListener)
        bindLikeCount(momentComposite.audio, momentComposite.moment.uuid, false, callback.likeCommentListener)
        bindMoreView(momentComposite, config)
    }

    fun setExpandStateListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        viewBinding.momentExpandableView.setOnExpandStateChangeListener(listener)
    }

    fun bindMoreView(momentComposite: MomentComposite, config: MomentConfig) {
        // The more control triggers a long click on the holder's item view, so it runs whatever
        // long-click handling that view has.
        likeComponent.bindMore(momentComposite, config) { holder.itemView.performLongClick() }
    }

    private fun showLargePhoto(largeUri: Uri, thumbnailUri: Uri, image: ImageBean, showLargePhotoListener: (LargeDraweeInfo) -> Unit) {
        // The size passed is the image's source size, not the displayed size. imageView is given
        // as the view the large photo is opened from.
        val largeDraweeInfo = LargeDraweeInfo.Builder()
            .largeUri(largeUri)
            .thumbnailUri(thumbnailUri)
            .size(image.width, image.height)
            .fromView(viewBinding.imageView)
            .build()

        showLargePhotoListener(largeDraweeInfo)
    }
}
