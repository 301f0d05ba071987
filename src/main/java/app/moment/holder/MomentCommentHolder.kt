/*
 * Fills one comment block inside a list row: the comment text, an optional sized image, a quote of
 * the comment being replied to, a story link, and like controls. bind is the entry point. It
 * passes the composite's audio slot to bindContent, bindReplyQuote and bindLike, the player slot
 * to bindStoryCollection, and the whole composite to bindActions. Each content method sets the
 * visibility of its views on every path, so a reused row does not show the previous item's text,
 * image, quote or story link. One like controller per holder is shared by bindLike and
 * bindActions, so both act on the same controls.
 */
package app.moment.holder

import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.comment.AdSlot2
import app.discuss.StoryItem
import app.feed2.MomentComposite
import app.like.CommonLikeController
import app.page.PageJumper
import app.util.CommonUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeMomentCommentBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.story.comment.adapter.CommentItemBuilder
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import config.DisplayConfig
import li.etc.skywidget.text.ExpandableTextView
import me.relex.largeimage.LargeImageInfo
import span2.ClickableSpanTouchListener
import unnamed.CommonUtils as UnnamedCommonUtils

class MomentCommentHolder(
        private val binding: IncludeMomentCommentBinding,
        private val config: DisplayConfig,
        private val holder: RecyclerView.ViewHolder
) {
    /**
     * Resolved once at construction from the binding's context, then reused as the colour of the
     * image span in every reply quote.
     */
    private val quoteTextColor = ContextCompat.getColor(binding.root.context, R.color.colorTextDim)
    /**
     * Created once and kept for the holder's lifetime; bindLike and bindActions both drive this
     * same instance.
     */
    private val likeHelper = CommonLikeController(binding.likeLayout, 3)
    /**
     * Handed to the like controller so an action there can fire the row's own long-click handling,
     * as if the whole item view were long-pressed.
     */
    private val triggerLongClick: (() -> Unit) = {
        holder.itemView.performLongClick()
    }

    init {
        // Applied only here, not in bind, so the collapse limit stays fixed for this holder even
        // when later items are bound.
        binding.momentExpandableView.maxCollapsedLines = config.maxCollapsedLines
        // Lets taps reach the clickable spans that bindReplyQuote appends, such as the image span
        // built by createImageSpan.
        binding.commentReplyQuoteView.setOnTouchListener(ClickableSpanTouchListener())
    }

    fun bindContent(commentComposite: AdSlot2?, showLargePhotoListener: (LargeImageInfo) -> Unit) {
        // A null slot hides both the text and the image. The image click listener from an earlier
        // bind is left attached, but the view is gone.
        if (commentComposite == null) {
            binding.momentExpandableView.visibility = View.GONE
            binding.imageView.visibility = View.GONE
            return
        }
        val commentBean = commentComposite.comment
        // Text is shown only when it is non-null and non-empty. Otherwise the text view is hidden
        // while the image may still show.
        if (!commentBean.text.isNullOrEmpty()) {
            binding.momentExpandableView.visibility = View.VISIBLE
            binding.momentExpandableView.setText(commentBean.text)
        } else {
            binding.momentExpandableView.visibility = View.GONE
        }

        val imageBean = commentBean.image
        // An image is hidden when the bean is missing, and also when the comment is not available,
        // even if an image bean exists.
        if (imageBean == null || !commentBean.available) {
            binding.imageView.visibility = View.GONE
            return
        }
        val imageUtils = CommonUtils
        // calculateSizeForMaxSize turns the source dimensions into a display width and height.
        // These are written into the view's existing layout params, so the view is sized before
        // loading starts.
        val (width, height) = imageUtils.calculateSizeForMaxSize(imageBean.width, imageBean.height)
        binding.imageView.layoutParams = binding.imageView.layoutParams.apply {
            this.width = width
            this.height = height
        }

        // The thumbnail is requested at getMinSize of the source width and the displayed width.
        // The full-size URL always uses the source width.
        val imageUrl = ApiUrl.Image.size240Dp(imageBean.uuid, imageUtils.getMinSize(imageBean.width, width))
        val originalUrl = ApiUrl.Image.originalUrl(imageBean.uuid, imageBean.width)
        val thumbnailUri = Uri.parse(imageUrl)
        val largeImageUri = Uri.parse(originalUrl)
        binding.imageView.visibility = View.VISIBLE
        binding.imageView.setImageURI(thumbnailUri.toString())
        // A tap does not open anything itself. It packs the full-size URI, the thumbnail already
        // on screen, the source dimensions and the tapped view into a LargeImageInfo and hands it
        // to the caller's listener.
        binding.imageView.setOnClickListener { view ->
            val largeImageInfo = LargeImageInfo.Builder()
                    .imageUri(largeImageUri)
                    .thumbnailUri(thumbnailUri)
                    .size(imageBean.width, imageBean.height)
                    .targetView(view)
                    .build()
            showLargePhotoListener(largeImageInfo)
        }
    }

    fun setExpandStateListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        binding.momentExpandableView.setOnExpandStateChangeListener(listener)
    }

    fun bindLike(commentComposite: AdSlot2?, momentUuid: String, animated: Boolean, likeCommentListener: (String, String, Boolean) -> Unit) {
        // A null slot returns early without resetting the controller, so it keeps whatever state
        // the previous bind left.
        commentComposite ?: return

        // The controller reports only a comment uuid and a like flag. momentUuid is put in front
        // so the listener receives (moment, comment, isLike).
        likeHelper.bindComment(commentComposite.comment, animated) { commentUuid, isLike ->
            likeCommentListener(momentUuid, commentUuid, isLike)
        }
    }

    /**
     * Uses the config argument rather than the field. bind passes the field, so both are the same
     * on that path.
     */
    fun bindActions(momentComposite: MomentComposite, config: DisplayConfig) {
        likeHelper.bindMomentComposite(momentComposite, config, triggerLongClick)
    }

    fun bindReplyQuote(commentComposite: AdSlot2?, showLargePhotoListener: (LargeImageInfo) -> Unit) {
        if (commentComposite == null) {
            binding.commentReplyQuoteView.visibility = View.GONE
            return
        }

        val replyToComment = commentComposite.secondaryRef
        val replyToUser = commentComposite.secondaryData

        // A quote needs both the referenced comment and the user data that supplies the display
        // name; if either is missing, the quote view is hidden.
        if (replyToComment == null || replyToUser == null) {
            binding.commentReplyQuoteView.visibility = View.GONE
            return
        }

        val spannableStringBuilder = SpannableStringBuilder()
        // For an unavailable referenced comment, only the deleted-comment string is shown, with no
        // name, text or image.
        if (!replyToComment.available) {
            binding.commentReplyQuoteView.visibility = View.VISIBLE
            spannableStringBuilder.append(App.getContext().getString(R.string.comment_deleted))
            binding.commentReplyQuoteView.text = spannableStringBuilder
            return
        }

        val name = replyToUser.displayName()
        // Built as the coloured display name, a full-width colon, then the quoted text, for
        // example "name：hello".
        spannableStringBuilder.append(CommentItemBuilder.createColorResSpan(R.color.colorTextPrimary, name))
        spannableStringBuilder.append("：").append(replyToComment.text)

        val text = replyToComment.text
        val imageBean = replyToComment.image
        if (imageBean != null) {
            // The four-space gap is added only when there is text, so an image-only reply reads as
            // the name and colon followed directly by the image label.
            if (!text.isNullOrEmpty()) {
                spannableStringBuilder.append("    ")
            }
            spannableStringBuilder.append(CommentItemBuilder.createImageSpan(
                    App.getContext().getString(R.string.comment_image),
                    imageBean,
                    quoteTextColor,
                    showLargePhotoListener
            ))
        }

        binding.commentReplyQuoteView.visibility = View.VISIBLE
        binding.commentReplyQuoteView.text = spannableStringBuilder
    }

    /**
     * A null story hides the link. Otherwise the icon follows isVideo, the label is the chapter
     * title, and a tap passes the story with null jump data.
     */
    fun bindStoryCollection(storyComposite: StoryItem?, showStoryListener: (StoryItem, StoryJumpHelper.StoryOnceData?) -> Unit) {
        if (storyComposite == null) {
            binding.storyCollectionView.visibility = View.GONE
            return
        }

        binding.storyCollectionView.visibility = View.VISIBLE
        if (storyComposite.isVideo) {
            binding.storyCollectionView.setFirstIconResource(R.drawable.ic_play_solid_12)
        } else {
            binding.storyCollectionView.setFirstIconResource(R.drawable.ic_collection_solid_12)
        }
        binding.storyCollectionView.text = storyComposite.chapter.title
        binding.storyCollectionView.setOnClickListener { view ->
            showStoryListener(storyComposite, null)
        }
    }

    /**
     * Every part is re-bound from the same composite, and likes are bound with animated false, so
     * rebinding a row does not replay the like animation.
     */
    fun bind(momentComposite: MomentComposite, callback: PageJumper) {
        bindContent(momentComposite.audio, callback.onPhotoClick)
        bindReplyQuote(momentComposite.audio, callback.onPhotoClick)
        bindStoryCollection(momentComposite.player, callback.onStoryClick)
        bindLike(momentComposite.audio, momentComposite.moment.uuid, false, callback.onStringPairChange)
        bindActions(momentComposite, config)
    }
}
