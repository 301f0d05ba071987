/*
 * Drives a paged list that mixes dialogue comments, native ad cards and hot/latest section titles.
 * getItemViewType maps each item kind to a layout id, and onCreateViewHolder turns that id back
 * into a holder. bindWithPayloads fills whichever holder it receives, and bindItem delegates to it
 * with an empty payload list. Clicks go to the optional callback through small listener objects
 * tagged with integer action codes. DiffCallback decides which rows rebind and passes payload 1
 * when a comment becomes liked, so the like can animate. The attached RecyclerView is held in a
 * field only while the adapter is attached.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.render

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass

import app.lanravel.skypaging.SkyPagingAdapter

import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.databinding.ItemStory3DialogueCommentBinding
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import com.velvoto.theme.R as ThemeR

import li.etc.skywidget.button.SkyStateThemeButton

import unnamed.ActionClickListener
import unnamed.ActionDispatcher2
import unnamed.ActionInvoker2
import unnamed.CommentListItem32 as CommentListItem
import unnamed.CommentSpanUtils
import unnamed.CompositeListener
import unnamed.DimenUtils
import unnamed.DispatchingFunction2
import unnamed.InsetsHandler
import unnamed.ItemClickListener3
import unnamed.JsonDataPayload
import unnamed.MultiActionLongClickListener
import unnamed.MultiCallbackAdapter
import com.facebook.imagepipeline.common.ResizeOptions
import unnamed.StringClickHandler
import unnamed.ViewUtils2
import unnamed.bindReplyButton
import unnamed.SpannableTextBuilder.buildStyledTextWithDefault
import unnamed.setSpannedText
import unnamed.setVisibleText

/**
 * type selects the audio or dialog wording of section titles, and sectionSurfaceColor becomes the
 * surface color of section buttons. callback is handed unchanged to every click listener and may
 * be null.
 */
class Story3DialogueCommentAdapter(
    private val type: String,
    private val sectionSurfaceColor: Int,
    val callback: CompositeListener? = null
) : SkyPagingAdapter<CommentListItem, RecyclerView.ViewHolder>(DiffCallback()) {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /** Read by the expand-state listener (MultiCallbackAdapter) to scroll the list. */
    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * The ids matched here must stay in step with getItemViewType. Any other id gets
     * UnsupportedViewHolder, which bindWithPayloads leaves untouched because none of its branches
     * match that holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_story3_dialogue_comment -> {
                // Type 4: these are dialog comments (CommentSpanUtils reports them as "dialog_comment").
                Story3DialogueCommentViewHolder(ItemStory3DialogueCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false), 4)
            }
            R.layout.item_story3_dialogue_comment_ad_gm -> {
                Story3DialogueCommentAdGmViewHolder.create(parent)
            }
            R.layout.item_story3_dialogue_comment_section -> {
                // true switches on the surface-color branch that bindWithPayloads runs for section
                // rows.
                Story3CommentSectionViewHolder.create(parent, true)
            }
            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    /**
     * The when is exhaustive over the item kinds, so adding a subtype to CommentListItem stops
     * compilation here until it gets a layout. HotTitle and LatestTitle share one layout, and
     * their text comes from getSectionTitle.
     */
    override fun getItemViewType(position: Int): Int {
        return when (requireItem(position)) {
            is CommentListItem.Comment -> R.layout.item_story3_dialogue_comment
            is CommentListItem.Ad -> R.layout.item_story3_dialogue_comment_ad_gm
            is CommentListItem.HotTitle,
            is CommentListItem.LatestTitle -> R.layout.item_story3_dialogue_comment_section
        }
    }

    override fun bindItem(item: CommentListItem, holder: RecyclerView.ViewHolder, position: Int) {
        // A full bind sends an empty payload list, so liked is false and no like animation plays.
        bindWithPayloads(item, holder, position, mutableListOf())
    }

    /**
     * payload is the list item, payloadIndex is its adapter position, and payloads carries
     * DiffCallback change payloads, of which only the value 1 is read.
     */
    override fun bindWithPayloads(
        payload: CommentListItem,
        holder: RecyclerView.ViewHolder,
        payloadIndex: Int,
        payloads: MutableList<Any>
    ) {
        when (holder) {
            is Story3DialogueCommentViewHolder -> {
                // liked is true only when a diff reported this comment turning from unliked to
                // liked; it feeds animateLike near the end of this branch.
                val liked = payloads.contains(1)
                val commentItem = payload as CommentListItem.Comment
                val b = holder.binding
                val entry = commentItem.entry
                val detail = entry.detail
                holder.contentHelper.applyTheme()

                val commentReplyLayout = b.commentReplyLayout
                val imageLayout = b.multiImageView
                val commentAudioView = b.audioPlayButton
                val textLayout = b.commentExpandableLayout
                val avatarView = b.avatarWidgetView
                val commentReplyTextView = b.commentReplyTextView

                commentReplyLayout.setCardColors(ThemeR.color.fade_black_3_daynight)
                commentReplyTextView.setTextColor(ContextCompat.getColor(commentReplyTextView.context, ThemeR.color.theme_text_60))
                val user = detail.user
                val comment = detail.comment
                val avatarWidgetUuid = user.avatarWidgetUuid
                // avatarSize, badgeSize, imageWidth and imageHeight all come from the holder, so
                // sizing rules live there, not here.
                avatarView.setAvatar(holder.avatarSize, avatarWidgetUuid, user.avatarUuid)
                b.nameView.text = buildStyledTextWithDefault(user)
                b.fansBadgeView.bindBadge(detail.fansBadgeUuid, true)
                b.badgeListView.setBadgesFromInfo(user, comment.isTargetAuthor)
                avatarView.setOnClickListener(ItemClickListener3(callback, detail, 9))
                ApiUrl.Image.bindImage(b.milerexBadgeView, user.uuid, user.milerexInfo, holder.badgeSize, StringClickHandler(callback, holder, 2))

                // An audio comment shows only the play button; its text and image views are hidden
                // even if the comment also carries them.
                if (comment.audio != null) {
                    textLayout.visibility = View.GONE
                    imageLayout.visibility = View.GONE
                    commentAudioView.visibility = View.VISIBLE
                    Story3DialogueCommentViewHolder.bindAudio(detail, commentAudioView)
                } else {
                    commentAudioView.visibility = View.GONE
                    val commentText = comment.text
                    val image = comment.image
                    textLayout.setText(commentText)

                    // If buildUrl yields null, bindImages receives null rather than an empty list,
                    // while the image layout stays visible.
                    if (image != null) {
                        imageLayout.visibility = View.VISIBLE
                        val url = ApiUrl.Image.buildUrl(holder.imageWidth, image.uuid, ApiUrl.Image.format)
                        imageLayout.bindImages(url?.let { listOf(it) }, DispatchingFunction2(callback, holder, detail, 22))
                    } else {
                        imageLayout.visibility = View.GONE
                    }
                }

                val replyTo = entry.replyTo
                // Every branch below sets visibility explicitly, because a recycled holder still
                // carries the previous row's views in whatever state they were left.
                if (replyTo == null) {
                    commentReplyLayout.visibility = View.GONE
                } else {
                    val replyComment = replyTo.comment
                    val replyUser = replyTo.user
                    val replyAudioView = b.commentReplyAudioView
                    // The binding root serves only as a Context source for string lookups in the
                    // reply section.
                    val replyInnerLayout = b.root
                    val replyImageView = b.commentReplyImageView
                    commentReplyLayout.visibility = View.VISIBLE

                    val replyCommentAudio = replyComment.audio
                    val replyCommentText = replyComment.text
                    val replyCommentImage = replyComment.image

                    // Vertical centering of the reply text depends only on whether the replied
                    // comment has audio. It is applied before the availability check, so deleted
                    // replies follow the same rule.
                    if (replyCommentAudio != null) {
                        var layoutParams = commentReplyTextView.layoutParams
                        layoutParams = layoutParams as RelativeLayout.LayoutParams
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                        commentReplyTextView.layoutParams = layoutParams
                    } else {
                        var layoutParams = commentReplyTextView.layoutParams
                        layoutParams = layoutParams as RelativeLayout.LayoutParams
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                        commentReplyTextView.layoutParams = layoutParams
                    }

                    // An unavailable reply target shows the deleted-reply string. An audio reply
                    // shows the audio view with only the name prefix, and a video reply shows the
                    // invalid-message string. Any other reply shows name plus text, with an
                    // optional thumbnail.
                    if (replyComment.available) {
                        if (replyComment.audio != null) {
                            replyImageView.visibility = View.GONE
                            replyAudioView.visibility = View.VISIBLE
                            Story3DialogueCommentViewHolder.bindAudio(replyTo, replyAudioView)
                            commentReplyTextView.visibility = View.VISIBLE

                            var layoutParams = commentReplyTextView.layoutParams
                            layoutParams = layoutParams as RelativeLayout.LayoutParams
                            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                            commentReplyTextView.layoutParams = layoutParams

                            // Builds "name：" with only the name clickable, and the span's click
                            // handler receives replyUser.uuid. The signed-in user sees the
                            // localized "me" string instead of their own name. Starting at length
                            // 0, a name "Ann" spans 0..3, so the full-width colon at index 3 is
                            // not clickable.
                            val sb = SpannableStringBuilder()
                            val clickableSpan = CommentSpanUtils.ClickableLinkSpan(@Suppress("UNCHECKED_CAST") (StringClickHandler(callback, holder, 0) as (String) -> Unit), replyUser.uuid)
                            var length = sb.length
                            sb.append(if (AuthStore.getInstance().userId == replyUser.uuid) replyInnerLayout.context.getString(R.string.me) else replyUser.displayName())
                            sb.setSpan(clickableSpan, length, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            sb.append("：")

                            // This audio branch sets an immutable copy directly, whereas the text
                            // branch below goes through setSpannedText. The two branches also tag
                            // their span handlers with different codes, 0 here and 1 below.
                            val nameSpanned = SpannedString(sb)
                            commentReplyTextView.text = nameSpanned
                        } else if (replyComment.video != null) {
                            commentReplyTextView.visibility = View.VISIBLE
                            replyImageView.visibility = View.GONE
                            replyAudioView.visibility = View.GONE
                            commentReplyTextView.text = replyInnerLayout.context.getString(R.string.notify_common_invalid_message)
                        } else {
                            if (replyCommentImage != null) {
                                replyImageView.visibility = View.VISIBLE
                                // The thumbnail URL is sized by the holder's imageHeight, while
                                // the main comment image uses imageWidth.
                                val url = ApiUrl.Image.buildUrl(holder.imageHeight, replyCommentImage.uuid, ApiUrl.Image.format)
                                replyImageView.setImageURI(url)
                                // Tapping the thumbnail reports action 18 together with the
                                // replied-to entry, not the current comment.
                                replyImageView.setOnClickListener(ActionClickListener(callback, holder, replyTo, 18))
                            } else {
                                replyImageView.visibility = View.GONE
                            }

                            replyAudioView.visibility = View.GONE
                            commentReplyTextView.visibility = View.VISIBLE
                            val sb = SpannableStringBuilder()
                            val clickableSpan = CommentSpanUtils.ClickableLinkSpan(@Suppress("UNCHECKED_CAST") (StringClickHandler(callback, holder, 1) as (String) -> Unit), replyUser.uuid)
                            val length = sb.length
                            sb.append(if (AuthStore.getInstance().userId == replyUser.uuid) replyInnerLayout.context.getString(R.string.me) else replyUser.displayName())
                            sb.setSpan(clickableSpan, length, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            sb.append("：")
                            // An image reply with empty text shows the image-message string after
                            // the name; if it has text, the text is shown instead.
                            if (replyCommentImage != null && replyCommentText.isEmpty()) {
                                sb.append(replyInnerLayout.context.getString(R.string.notify_common_image_message))
                            } else {
                                sb.append(replyCommentText)
                            }
                            setSpannedText(sb, commentReplyTextView)
                        }
                    } else {
                        replyImageView.visibility = View.GONE
                        replyAudioView.visibility = View.GONE
                        commentReplyTextView.visibility = View.VISIBLE
                        commentReplyTextView.text = replyInnerLayout.context.getString(R.string.comment_reply_delete)
                    }
                }

                // Runs for every comment, whatever media branch was taken. The like animation
                // plays only when payload 1 arrived with this bind.
                holder.contentHelper.bindReplyButton(comment, InsetsHandler(callback, 2), animateLike = liked)
                // Listeners are reassigned on each bind so that they capture the comment and
                // holder currently bound, not those of a recycled row.
                holder.itemView.setOnClickListener(ItemClickListener3(callback, entry, 10))
                holder.itemView.setOnLongClickListener(MultiActionLongClickListener(comment, holder, callback, 7))
                // Code 22 is also used for the image click listener above, but there it wraps a
                // different listener type.
                textLayout.setOnExpandStateChangeListener(MultiCallbackAdapter(this, holder, 22))
            }
            is Story3DialogueCommentAdGmViewHolder -> {
                bindAdGm(payload as CommentListItem.Ad, holder)
            }
            is Story3CommentSectionViewHolder -> {
                // The title text is looked up again by position through requireItem rather than
                // taken from payload.
                val text = getSectionTitle(payloadIndex)
                val textView = holder.textView
                textView.text = text
                // Recolors only when the holder was created with bindSurfaceColor, which
                // onCreateViewHolder always passes as true, and the root is a SkyStateThemeButton.
                // Otherwise the view keeps its layout colors.
                if (holder.bindSurfaceColor && textView is SkyStateThemeButton) {
                    textView.setColors(ContextCompat.getColor(textView.context, ThemeR.color.theme_text_60), sectionSurfaceColor)
                }
            }
        }
    }

    /**
     * Builds one native ad card. It hides the row when the ad has no mediation manager and sizes
     * the card from the window width. It then fills title, description, icon and channel badge,
     * and shows either the ad's own view or a static image. Last, it registers the container for
     * ad interaction. The holder's size fields are written first, because the image request and
     * setViewWidth read them afterwards.
     */
    private fun bindAdGm(
        payload: CommentListItem.Ad,
        holder: Story3DialogueCommentAdGmViewHolder
    ) {
        // dispatcher serves the close button (wrapped with code 8 below), and invoker travels
        // inside JsonDataPayload to registration; both carry action code 17.
        val dispatcher = ActionInvoker2(this, payload, 17)
        val binding = holder.binding
        val ad = payload.ad
        val gmManager = ad.nativeAd.mediationManager
        // The row stays in the list but is hidden. The later VISIBLE call is what re-shows a
        // recycled holder that was hidden by an earlier ad.
        if (gmManager == null) {
            binding.root.visibility = View.GONE
            return
        }

        val sidePadding = holder.sidePadding
        val context = holder.itemView.context
        val windowBounds = DimenUtils.getWindowMetrics(context, context)
        val density = holder.itemView.resources.displayMetrics.density
        val breakpoints = WindowSizeClass.BREAKPOINTS_V1
        val widthDp = windowBounds.getWidth() / density
        val itemWidth: Int
        // From 600dp upwards the card keeps a fixed width instead of filling the window
        if (DimenUtils.isWidthAtLeast(windowBounds.getHeight(), density, breakpoints, widthDp, 600)) {
            itemWidth = DimenUtils.dpToPx(480) - sidePadding
            holder.width = itemWidth
            // fixedWidth records the fixed-width case for setViewWidth below; the other branch
            // passes -1.
            holder.fixedWidth = itemWidth
        } else {
            // Below the breakpoint the card fills the window minus side padding. For example, a
            // 1080 px window at density 3 has 330 px of padding, giving a 750 px width.
            itemWidth = windowBounds.getWidth() - sidePadding
            holder.width = itemWidth
            holder.fixedWidth = -1
        }
        // Continuing the example, 750 / 1.78 = 421.3, which truncates to a 421 px height.
        holder.height = (itemWidth / 1.78F).toInt()

        val container = binding.adContainerLayout
        val adDescView = binding.adDescView
        val adCloseView = binding.adCloseView
        val adVideoLayout = binding.adVideoLayout
        val adImageView = binding.adImageView

        binding.root.visibility = View.VISIBLE
        container.setCardColors(ThemeR.color.fade_black_5_daynight_10, ThemeR.color.fade_black_10_daynight)
        ImageViewCompat.setImageTintList(
            adCloseView,
            ContextCompat.getColorStateList(adCloseView.context, ThemeR.color.fade_black_20_daynight)
        )

        AdViewHelper.removeExtraChildren(container)
        ViewUtils2.setViewWidth(holder.fixedWidth, container)
        val nativeAd = ad.nativeAd
        val adCodeId = ad.adCodeId
        val adPlace = ad.adPlace
        val linkedHashMap = ad.infoMap

        val adImage = ad.adImage
        val bindView = nativeAd.adView
        // The media view handed to registration is the video layout when the ad supplies its own
        // view, and the static image view otherwise. This matches which of the two is made visible
        // further down.
        val value = buildList<View> {
            if (bindView != null) {
                add(adVideoLayout)
            } else {
                add(adImageView)
            }
        }
        val invoker = ActionDispatcher2(nativeAd, ad, holder, 17)

        binding.adTitleView.text = ad.getDisplaySource()
        val displayTitle = ad.getDisplayTitle()
        // An empty display title hides the description view entirely instead of leaving an empty
        // box.
        if (displayTitle.isNotEmpty()) {
            setVisibleText(adDescView, View.VISIBLE, displayTitle)
        } else {
            adDescView.visibility = View.GONE
        }
        val adIconView = binding.adIconView
        val icon = nativeAd.icon
        // A missing icon URL falls back to Uri.EMPTY rather than skipping the request. The icon is
        // decoded at bottomMargin × bottomMargin, a 30 dp square.
        val iconUri = icon?.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
        val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(iconUri)
        imageRequestBuilder.setResizeOptions(ResizeOptions(holder.bottomMargin, holder.bottomMargin))
        adIconView.setImageRequest(imageRequestBuilder.build())

        adCloseView.setOnClickListener(ItemClickListener3(holder, dispatcher, 8))

        val sdkName = ad.sdkName
        val adInfo3 = ad.adInfo
        val adShakeView = binding.adShakeView
        AdViewHelper.showShakeIcon(sdkName, adInfo3, adShakeView, false)
        binding.adChannelView.setImageResource(AdViewHelper.getBannerIconRes(sdkName))

        if (bindView != null) {
            adImageView.visibility = View.GONE
            adVideoLayout.visibility = View.VISIBLE
            AdViewHelper.showSingleView(adVideoLayout, bindView)
        } else {
            adImageView.visibility = View.VISIBLE
            val uri = adImage?.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            val imgRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
            // The static image is decoded at the width and height just computed for this bind, not
            // at the holder's construction-time defaults.
            imgRequestBuilder.setResizeOptions(ResizeOptions(holder.width, holder.height))
            adImageView.setImageRequest(imgRequestBuilder.build())
            adVideoLayout.visibility = View.GONE
            AdViewHelper.showSingleView(adVideoLayout, null)
        }

        val jsonDataPayload = JsonDataPayload(adCodeId, adPlace, linkedHashMap, invoker)
        // Registration comes last, after every view it receives has been filled and its visibility
        // settled. adClickableLayout is the only view passed in the list that follows the media
        // views.
        nativeAd.registerViewForInteraction(container, value, listOf(binding.adClickableLayout), null, null, jsonDataPayload)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // recyclerView is non-null only between attach and detach, so code that reads it must
        // handle null.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Returns the localized hot or latest title, using audio wording only when type equals
     * "audio"; any other type string gets dialog wording. Comments and ads yield an empty string.
     */
    fun getSectionTitle(position: Int): String {
        val item = requireItem(position)
        if (item == CommentListItem.HotTitle) {
            return if (type == "audio") {
                App.getContext().getString(R.string.comment_section_audio_hot)
            } else {
                App.getContext().getString(R.string.comment_section_dialog_hot)
            }
        } else if (item == CommentListItem.LatestTitle) {
            return if (type == "audio") {
                App.getContext().getString(R.string.comment_section_audio_latest)
            } else {
                App.getContext().getString(R.string.comment_section_dialog_latest)
            }
        } else {
            return ""
        }
    }

    /**
     * Identity is the comment uuid for comments and the uuid of the ad item's comment field for
     * ads; section titles match by equality.
     */
    class DiffCallback : DiffUtil.ItemCallback<CommentListItem>() {
        override fun areItemsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean {
            return if (oldItem is CommentListItem.Comment && newItem is CommentListItem.Comment) {
                oldItem.entry.detail.comment.uuid == newItem.entry.detail.comment.uuid
            } else if (oldItem is CommentListItem.Ad && newItem is CommentListItem.Ad) {
                oldItem.comment.uuid == newItem.comment.uuid
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean {
            // Ads never count as unchanged, so a diff that keeps an ad in place always rebinds it
            // through bindAdGm.
            return if (oldItem is CommentListItem.Ad && newItem is CommentListItem.Ad) {
                false
            } else {
                oldItem == newItem
            }
        }

        /**
         * Returns 1 only when a comment changes from unliked to liked. Unliking, or any other
         * change, falls through to the default null payload, which gives a full rebind with an
         * empty payload list.
         */
        override fun getChangePayload(oldItem: CommentListItem, newItem: CommentListItem): Any? {
            if (oldItem is CommentListItem.Comment && newItem is CommentListItem.Comment) {
                val oldComment = oldItem.entry.detail.comment
                val newComment = newItem.entry.detail.comment
                if (oldComment.liked != newComment.liked) {
                    // Payload 1: the comment has just been liked
                    if (newComment.liked) {
                        return 1
                    }
                }
            }
            return super.getChangePayload(oldItem, newItem)
        }
    }
}
