/*
 * Feeds a paged list of comments, section titles and native ad rows into a RecyclerView.
 * getItemViewType maps each item kind to a layout id, onCreateViewHolder turns that id back into a
 * holder, and bindWithPayloads fills the holder. Two payload values shorten a bind: 1, which
 * DialogDiffCallback.getChangePayload produces, and 999, which DialogDiffCallback never produces.
 * The attached RecyclerView is kept in recyclerView between attach and detach, so that collapsing
 * a long comment can scroll back to its row. Every bound row shares colorTheme and listener, and
 * the lambdas here call listener through safe calls, so a null listener makes them no-ops.
 */
package com.velvoto.crucio.feature.comment2.story_dialog

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.net.toUri
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import app.lanravel.skypaging.SkyPagingAdapter
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.databinding.ItemDialogCommentSectionBinding
import com.velvoto.crucio.feature.comment2.common.CommentSectionViewHolder
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.JsonDataPayload
import unnamed.NativeAdInfo
import unnamed.TaggedCallback
import unnamed.ClickActionListener
import unnamed.ClickDispatcher
import unnamed.CommentActionListener2
import unnamed.DispatchingFunction2
import unnamed.MultiActionLongClickListener
import unnamed.bindReplyButton
import unnamed.CommentListItem32 as CommentListItem
import unnamed.CommentSpanUtils
import unnamed.DimenUtils
import unnamed.ScreenDisplayHelper
import unnamed.SpannableTextBuilder.buildStyledTextWithDefault
import unnamed.ViewUtils as ViewSizeUtils

/**
 * contentType only matters in getSectionTitle, where the exact string "audio" selects the audio
 * section strings and any other value selects the dialog ones. colorTheme is a var, so it can be
 * swapped; section rows read it on each bind.
 */
class DialogComment2Adapter(
    val contentType: String,
    var colorTheme: ColorTheme? = null,
    val listener: CommentActionListener2? = null
) : SkyPagingAdapter<CommentListItem, RecyclerView.ViewHolder>(DialogDiffCallback()) {

    /** Read by the expand-state listener (MultiCallbackAdapter) to scroll the list. */
    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * Layout resource ids double as view types, so onCreateViewHolder must compare against these
     * same three ids. The when is an expression without else, so it must cover every
     * CommentListItem kind; a new kind will not compile here until it is given a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CommentListItem.HotTitle, is CommentListItem.LatestTitle -> R.layout.item_dialog_comment_section
            is CommentListItem.Comment -> R.layout.item_dialog_comment
            is CommentListItem.Ad -> R.layout.item_dialog_comment_ad_gm
        }
    }

    override fun bindItem(item: CommentListItem, holder: RecyclerView.ViewHolder, position: Int) {
        // A full bind is a payload bind with an empty list, so neither 999 nor 1 matches and every
        // view in the row is set.
        bindWithPayloads(item, holder, position, mutableListOf())
    }

    override fun bindWithPayloads(item: CommentListItem, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Dispatch is by holder class, not item class. Each branch casts item to the kind its view
        // type implies, so getItemViewType and onCreateViewHolder must agree or the cast throws.
        // An UnsupportedViewHolder matches no branch and is left unbound.
        when (holder) {
            is DialogCommentViewHolder -> {
                // 999: restyle only
                if (payloads.contains(999)) {
                    holder.applyTheme()
                    // Returning here skips the avatar, text, reply block and listeners, so a
                    // restyle keeps all bound content.
                    return
                }
                // 1: the comment has just been liked
                val likeChanged = payloads.contains(1)
                val commentItem = item as CommentListItem.Comment
                val binding = holder.binding
                val entry = commentItem.entry
                val detail = entry.detail
                // The theme is applied on full binds too, so a recycled holder does not keep
                // colors from a previous theme.
                holder.applyTheme()
                val user = detail.user
                val comment = detail.comment
                binding.avatarWidgetView.bind(holder.avatarSize, user.avatarWidgetUuid, user.avatarUuid)
                binding.nameView.text = buildStyledTextWithDefault(user)
                binding.fansBadgeView.bindBadge(detail.fansBadgeUuid, true)
                binding.badgeListView.setBadgesFromInfo(user, comment.isTargetAuthor)
                binding.avatarWidgetView.setOnClickListener(ClickActionListener(listener, detail, 22))
                // The callback opens the profile of whatever uuid bindImage passes back, after
                // casting it to String.
                ApiUrl.Image.bindImage(binding.milerexBadgeView, user.uuid, user.milerexInfo, holder.badgeSize) { uuid ->
                    listener?.showUserProfile(uuid as String)
                }
                // An audio comment shows only the player; its text and image views are hidden even
                // if the comment also carries text or an image.
                if (comment.audio != null) {
                    binding.contentTextView.visibility = View.GONE
                    binding.imagesView.visibility = View.GONE
                    binding.audioPlayerButton.visibility = View.VISIBLE
                    DialogCommentViewHolder.bindAudioPlayer(detail, binding.audioPlayerButton)
                } else {
                    // Each branch sets all three content views, because a recycled holder may come
                    // from an audio row or from an image row.
                    binding.audioPlayerButton.visibility = View.GONE
                    binding.contentTextView.visibility = View.VISIBLE
                    val image = comment.image
                    binding.contentTextView.text = comment.text
                    if (image != null) {
                        binding.imagesView.visibility = View.VISIBLE
                        // The comment image is a 55dp thumbnail (the holder's sectionPadding, the width its
                        // gallery thumbnails use).
                        val url = ApiUrl.Image.buildUrl(holder.sectionPadding, image.uuid, ApiUrl.Image.format)
                        // A null url yields a null list, not an empty one. Tapping an image
                        // dispatches action 10 with the holder and detail.
                        binding.imagesView.bindImages(url?.let { listOf(it) }, DispatchingFunction2(listener, holder, detail, 10))
                    } else {
                        binding.imagesView.visibility = View.GONE
                    }
                }

                val reply = entry.replyTo
                // Without a replyTo entry the whole quoted-reply block is hidden.
                if (reply == null) {
                    binding.replyLayout.visibility = View.GONE
                } else {
                    val replyComment = reply.comment
                    val replyUser = reply.user
                    val replyAudioButton = binding.replyAudioPlayerButton
                    val rootView = binding.root
                    val replyImageView = binding.replyImageView
                    val replyTextView = binding.replyTextView
                    binding.replyLayout.visibility = View.VISIBLE
                    val replyText = replyComment.text
                    val replyImage = replyComment.image
                    // The centering rule is set both ways, so a recycled row never keeps the
                    // previous row's rule. With audio, the reply text is not vertically centered.
                    if (replyComment.audio != null) {
                        replyTextView.updateLayoutParams<RelativeLayout.LayoutParams> {
                            removeRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    } else {
                        replyTextView.updateLayoutParams<RelativeLayout.LayoutParams> {
                            addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                        }
                    }
                    // An unavailable reply shows only the comment_reply_delete string, whatever
                    // audio, video or image it holds.
                    if (replyComment.available) {
                        if (replyComment.audio != null) {
                            replyTextView.visibility = View.VISIBLE
                            replyTextView.updateLayoutParams<RelativeLayout.LayoutParams> {
                                removeRule(RelativeLayout.CENTER_VERTICAL)
                            }
                            // The replied user's name is a clickable span that opens their
                            // profile. When that user is the signed-in user, R.string.me replaces
                            // the display name. The fullwidth colon is appended outside the span,
                            // so the colon is not clickable.
                            replyTextView.text = buildSpannedString {
                                inSpans(CommentSpanUtils.ClickableLinkSpan({ uuid -> listener?.showUserProfile(uuid) }, replyUser.uuid)) {
                                    append(
                                        if (AuthStore.getInstance().currentUserUuid == replyUser.uuid) {
                                            rootView.context.getString(R.string.me)
                                        } else {
                                            replyUser.displayName()
                                        }
                                    )
                                }
                                append("\uff1a")
                            }
                            replyImageView.visibility = View.GONE
                            replyAudioButton.visibility = View.VISIBLE
                            DialogCommentViewHolder.bindAudioPlayer(reply, replyAudioButton)
                        } else if (replyComment.video != null) {
                            replyTextView.visibility = View.VISIBLE
                            replyImageView.visibility = View.GONE
                            replyAudioButton.visibility = View.GONE
                            replyTextView.text = rootView.context.getString(R.string.notify_common_invalid_message)
                        } else {
                            if (replyImage != null) {
                                replyImageView.visibility = View.VISIBLE
                                replyImageView.setImageURI(
                                    // A reply image is a 40dp thumbnail (the holder's badgeOffset).
                                    ApiUrl.Image.buildUrl(holder.badgeOffset, replyImage.uuid, ApiUrl.Image.format)
                                )
                                // Tapping the reply thumbnail dispatches action 12 with the holder
                                // and the reply entry.
                                replyImageView.setOnClickListener(ClickDispatcher(listener, holder, reply, 12))
                            } else {
                                replyImageView.visibility = View.GONE
                            }
                            replyAudioButton.visibility = View.GONE
                            replyTextView.visibility = View.VISIBLE
                            replyTextView.text = buildSpannedString {
                                inSpans(CommentSpanUtils.ClickableLinkSpan({ uuid -> listener?.showUserProfile(uuid) }, replyUser.uuid)) {
                                    append(
                                        if (AuthStore.getInstance().currentUserUuid == replyUser.uuid) {
                                            rootView.context.getString(R.string.me)
                                        } else {
                                            replyUser.displayName()
                                        }
                                    )
                                }
                                append("\uff1a")
                                // For an image-only reply, the image string follows the name and
                                // colon instead of empty text. Example: text "" with an image
                                // gives name, colon, image string; text "hi" with an image gives
                                // name, colon, "hi".
                                if (replyImage != null && replyText.isEmpty()) {
                                    append(rootView.context.getString(R.string.notify_common_image_message))
                                } else {
                                    append(replyText)
                                }
                            }
                        }
                    } else {
                        replyImageView.visibility = View.GONE
                        replyAudioButton.visibility = View.GONE
                        replyTextView.visibility = View.VISIBLE
                        replyTextView.text = rootView.context.getString(R.string.comment_reply_delete)
                    }
                }

                // likeChanged is true only for payload 1, which lets bindReplyButton tell a fresh
                // like from a plain rebind. The callback forwards the comment uuid and the new
                // liked state to listener.onLike.
                holder.likeView.bindReplyButton(detail.comment, { uuid: String, liked: Boolean -> listener?.onLike(uuid, liked) }, null, likeChanged)
                // Tapping the row dispatches action 23 with the entry and a long press dispatches
                // action 5 with the comment; the avatar click above uses 22.
                holder.itemView.setOnClickListener(ClickActionListener(listener, entry, 23))
                holder.itemView.setOnLongClickListener(MultiActionLongClickListener(comment, holder, listener, 5))
                // Collapsing shrinks the row, so the list scrolls back to the row's current
                // adapter position. recyclerView is null while detached, and the scroll is then
                // skipped.
                binding.contentTextView.setOnExpandStateChangeListener { _, expanded ->
                    if (!expanded) {
                        recyclerView?.scrollToPosition(holder.bindingAdapterPosition)
                    }
                }
            }

            is DialogCommentAdGM2ViewHolder -> {
                // 999: restyle only
                if (payloads.contains(999)) {
                    holder.resetStyle()
                    // Returning here skips the width math and ad registration, so a restyle leaves
                    // the registered ad in place.
                    return
                }
                val adItem = item as CommentListItem.Ad
                // The close callback only asks the listener to drop this ad item; the adapter
                // itself removes nothing.
                val onAdClose = { listener?.removeAdItem(adItem) }
                val binding = holder.binding
                val ad = adItem.ad
                // Without a mediation manager the row is hidden but keeps its place in the list.
                if (ad.nativeAd.mediationManager == null) {
                    binding.root.visibility = View.GONE
                    return
                }
                val sideMargin = holder.sideMargin
                val context = holder.itemView.context
                // When isWidthAtLeast reports at least 600dp, the card is capped at 480dp minus
                // sideMargin and the image gets that fixed width. Otherwise the card spans the
                // window minus sideMargin and imageWidth is -1. Example: a 1080px window at
                // density 3 is 360dp wide; if sideMargin is 330px, adWidth = 750 and imageHeight =
                // 750 / 1.78 = 421.
                val windowSize = DimenUtils.getWindowMetrics(context, context)
                val density = holder.itemView.resources.displayMetrics.density
                val widthDp = windowSize.width / density
                val adWidth: Int
                if (DimenUtils.isWidthAtLeast(windowSize.height, density, WindowSizeClass.BREAKPOINTS_V1, widthDp, 600)) {
                    adWidth = DimenUtils.dpToPx(480) - sideMargin
                    holder.maxWidth = adWidth
                    holder.imageWidth = adWidth
                } else {
                    adWidth = windowSize.width - sideMargin
                    holder.maxWidth = adWidth
                    holder.imageWidth = -1
                }
                holder.imageHeight = (adWidth / 1.78f).toInt()
                binding.root.visibility = View.VISIBLE
                // The style is reset and the card's extra children are cleared before the new ad
                // is bound, because holders are recycled between ads.
                holder.resetStyle()
                AdViewHelper.removeExtraChildren(binding.cardLayout)
                ViewSizeUtils.setWidth(holder.imageWidth, binding.cardLayout)

                val nativeAd = ad.nativeAd
                val adView = nativeAd.adView
                val imageViews = ArrayList<View>()
                // When the ad shows: the show ecpm, the shake icon and the channel logo (TaggedCallback case 21).
                val onAdClick = TaggedCallback(nativeAd, ad, holder, 21) as (NativeAdInfo) -> Any?
                binding.titleView.text = ad.getDisplaySource()
                val description = ad.getDisplayTitle()
                // An empty title hides the description view, and with it the placeholder
                // background that the holder gives that view.
                if (description.isNotEmpty()) {
                    binding.descriptionView.visibility = View.VISIBLE
                    binding.descriptionView.text = description
                } else {
                    binding.descriptionView.visibility = View.GONE
                }
                // A missing icon url falls back to Uri.EMPTY, so the request is still built,
                // resized to a square of imageSize.
                val iconUri = nativeAd.icon?.imageUrl?.toUri() ?: Uri.EMPTY
                binding.iconView.setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(iconUri)
                        .setResizeOptions(ResizeOptions(holder.imageSize, holder.imageSize))
                        .build()
                )
                binding.closeView.setOnClickListener { onAdClose() }
                AdViewHelper.showShakeIcon(ad.sdkName, ad.adInfo, binding.shakeView, false)
                binding.sourceIconView.setImageResource(AdViewHelper.getBannerIconRes(ad.sdkName))
                // A video ad view goes into videoContainer. Otherwise the static image is
                // requested at maxWidth by imageHeight, and showSingleView is called with null.
                // Whichever view is shown is the only one passed to the SDK as the image view.
                if (adView != null) {
                    imageViews.add(binding.videoContainer)
                    binding.imageView.visibility = View.GONE
                    binding.videoContainer.visibility = View.VISIBLE
                    AdViewHelper.showSingleView(binding.videoContainer, adView)
                } else {
                    imageViews.add(binding.imageView)
                    binding.imageView.visibility = View.VISIBLE
                    val imageUri = ad.adImage?.imageUrl?.toUri() ?: Uri.EMPTY
                    binding.imageView.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(imageUri)
                            .setResizeOptions(ResizeOptions(holder.maxWidth, holder.imageHeight))
                            .build()
                    )
                    binding.videoContainer.visibility = View.GONE
                    AdViewHelper.showSingleView(binding.videoContainer, null)
                }
                // Passes cardLayout, the shown media view and adContentLayout to the native ad.
                // The last argument is a JsonDataPayload of code id, place, info map and the
                // TaggedCallback.
                nativeAd.registerViewForInteraction(
                    binding.cardLayout,
                    imageViews,
                    listOf(binding.adContentLayout),
                    null,
                    null,
                    JsonDataPayload(ad.adCodeId, ad.adPlace, ad.infoMap, onAdClick)
                )
            }

            is CommentSectionViewHolder -> {
                // Section rows take their title from getSectionTitle for the same position and the
                // current colorTheme on every bind, payload binds included.
                holder.bind(getSectionTitle(position), null, colorTheme)
            }
        }
    }

    /**
     * Any viewType other than the three layout ids gets an UnsupportedViewHolder. Section rows are
     * inflated with attachToRoot false, then wrapped in CommentSectionViewHolder with true.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.item_dialog_comment) {
            return DialogCommentViewHolder.create(parent)
        }
        if (viewType == R.layout.item_dialog_comment_ad_gm) {
            return DialogCommentAdGM2ViewHolder.create(parent)
        }
        if (viewType == R.layout.item_dialog_comment_section) {
            val binding = ItemDialogCommentSectionBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_comment_section, parent, false)
            )
            return CommentSectionViewHolder(binding.root, true)
        }
        return UnsupportedViewHolder.create(parent)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The reference lives only while the adapter is attached. After detach, expand listeners
        // from earlier binds see null.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Reads strings through App.getContext, not a view context. Any position holding a comment or
     * an ad gives an empty string.
     */
    fun getSectionTitle(position: Int): String {
        return when (getItem(position)) {
            CommentListItem.HotTitle -> {
                if (contentType == "audio") {
                    App.getContext().getString(R.string.comment_section_audio_hot)
                } else {
                    App.getContext().getString(R.string.comment_section_dialog_hot)
                }
            }

            CommentListItem.LatestTitle -> {
                if (contentType == "audio") {
                    App.getContext().getString(R.string.comment_section_audio_latest)
                } else {
                    App.getContext().getString(R.string.comment_section_dialog_latest)
                }
            }

            else -> ""
        }
    }

    companion object

    class DialogDiffCallback : DiffUtil.ItemCallback<CommentListItem>() {
        /**
         * Comments match by comment uuid, ads by the uuid of their comment field, and titles by
         * equality. An ad never matches a comment.
         */
        override fun areItemsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean {
            return when {
                oldItem is CommentListItem.Comment && newItem is CommentListItem.Comment -> {
                    oldItem.entry.detail.comment.uuid == newItem.entry.detail.comment.uuid
                }

                oldItem is CommentListItem.Ad && newItem is CommentListItem.Ad -> {
                    oldItem.comment.uuid == newItem.comment.uuid
                }

                else -> oldItem == newItem
            }
        }

        // gromore广告始终返回false
        override fun areContentsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean {
            // Because ad contents never compare equal, a diff that keeps an ad always rebinds it
            // with no payload, which registers the native ad again.
            if (oldItem is CommentListItem.Ad && newItem is CommentListItem.Ad) {
                return false
            }
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: CommentListItem, newItem: CommentListItem): Any? {
            if (oldItem is CommentListItem.Comment && newItem is CommentListItem.Comment) {
                val oldComment = oldItem.entry.detail.comment
                val newComment = newItem.entry.detail.comment
                // Payload 1 is returned only when liked flips from false to true. An unlike or any
                // other change falls back to the base payload, which is null, so the row gets a
                // full rebind.
                if (oldComment.liked != newComment.liked && newComment.liked) {
                    return 1
                }
            }
            return super.getChangePayload(oldItem, newItem)
        }
    }
}
