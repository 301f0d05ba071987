/*
 * Binds one row of a dialog-style comment list: the author, the body (a voice clip, or text plus
 * at most one image), an optional quoted reply card, the like state and the row's tap and
 * long-press actions. bind runs the section binders in a fixed order and ends with
 * applyDefaultStyle, so colors are reapplied after the content on every bind. Because RecyclerView
 * reuses holders, each binder sets the visibility of every view it owns in every branch, so
 * nothing from the previous comment shows through. Listener callbacks are optional, and a null
 * listener turns the click handlers into no-ops. Image taps go through buildLargeDraweeInfos,
 * which pairs each image with its on-screen view.
 */
package com.velvoto.crucio.ui.story.comment.adapter

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import analytics2.AudioTrack
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDialogCommentBinding
import unnamed.AudioPlayerManager
import com.velvoto.crucio.base.instances.AuthStore
import feed3.Comment
import app.comment.CommentComposite
import density.DensityUtils
import app.image.ImageUrlBuilder as ImageUrlHelper
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.text.ExpandableTextView
import me.relex.largeimage.LargeImageInfo
import app.like.CommonLikeController
import screen.ScreenUtils
import span2.ClickableSpanTouchListener
import solnonex.UserNameFormatter
import app.media.AudioInfo
import app.media.ImageInfo
import com.velvoto.crucio.network.api.base.ApiUrl

/**
 * commentType is used only for the long-press menu built by CommentItemBuilder.buildCommentItems;
 * create passes 4.
 */
internal class DialogCommentViewHolder(
    private val binding: ItemDialogCommentBinding,
    private val commentType: Int
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Pixel sizes are resolved once per holder and reused on every bind; thumbSize serves both the
     * inline thumbnail URL and the viewer's thumbnail URL, so the two match.
     */
    private val avatarSize = ScreenUtils.getDimensionPixelSize(binding.root.context, R.dimen.story_comment_avatar_size)
    private val badgeSize = ScreenUtils.getDimensionPixelSize(binding.root.context, R.dimen.user_badge_width_16)
    private val thumbSize = DensityUtils.dp2px(55)
    private val replyImageSize = DensityUtils.dp2px(40)

    /**
     * The like controller is built once around likeLayout and only rebound with new data in
     * bindLike.
     */
    private val likeHelper: CommonLikeController = CommonLikeController(binding.likeLayout, 3)

    init {
        // The reply line carries UserClickSpan spans built in bindReply; this listener is attached
        // once here, because a plain TextView with no movement method does not pass taps to
        // clickable spans.
        binding.commentReplyTextView.setOnTouchListener(ClickableSpanTouchListener())
    }

    /**
     * bindLike is public and takes an animated flag, so a like change can be rebound on its own; a
     * full bind always passes false so a recycled row does not animate.
     */
    fun bind(commentComposite: CommentComposite, callback: DialogCommentPageAdapter.Listener?) {
        bindUser(commentComposite, callback?.userClickListener, callback?.badgeClickListener)
        bindContent(commentComposite, callback)
        bindReply(commentComposite, callback)
        bindLike(commentComposite.comment, false, callback?.likeClickListener)
        bindItemClicks(commentComposite, callback)
        applyDefaultStyle()
    }

    fun bindUser(
        commentComposite: CommentComposite,
        userClickListener: ((String) -> Unit)?,
        milerexBadgeClickListener: ((String) -> Unit)?
    ) {
        val userBean = commentComposite.user
        val commentBean = commentComposite.comment

        binding.avatarView.bindAvatar(userBean.getAvatarDecorationId(), userBean.avatarUuid, avatarSize)
        binding.nameView.text = UserNameFormatter.createUserName(userBean)
        binding.fansBadgeView.bindBadge(commentComposite.fansBadge, true)
        binding.badgesLayout.setBadges(userBean.idIcons, userBean.badgeIcons, commentBean.isAuthor)
        // The badge is loaded by user uuid and gated by showingMilerexInfo; taps on it go to
        // milerexBadgeClickListener, which may be null.
        ApiUrl.Image.loadMilerexBadge(
            binding.milerexBadgeView,
            userBean.uuid,
            userBean.showingMilerexInfo,
            badgeSize,
            false,
            milerexBadgeClickListener
        )
        // The listener captures userBean from this bind and is replaced on every bind, so a
        // recycled row never opens the previous user; with no listener the tap does nothing.
        binding.avatarView.setOnClickListener {
            userClickListener ?: return@setOnClickListener
            userClickListener(userBean.uuid)
        }
    }

    /**
     * Audio takes priority: a comment with audio shows only the player, even if it also has text
     * or an image. Otherwise text and image are shown independently, e.g. text "hi" with an image
     * shows both, an empty text with an image shows only the image.
     */
    fun bindContent(commentComposite: CommentComposite, clickCallback: DialogCommentPageAdapter.Listener?) {
        val audioBean = commentComposite.comment.audio
        if (audioBean != null) {
            binding.commentExpandableLayout.visibility = View.GONE
            binding.multiImageView.visibility = View.GONE
            binding.audioPlayButton.visibility = View.VISIBLE
            bindAudio(binding.audioPlayButton, audioBean, commentComposite.comment.uuid)
        } else {
            binding.audioPlayButton.visibility = View.GONE

            val commentBean = commentComposite.comment
            if (!TextUtils.isEmpty(commentBean.text)) {
                binding.commentExpandableLayout.setText(commentBean.text)
                binding.commentExpandableLayout.visibility = View.VISIBLE
            } else {
                binding.commentExpandableLayout.visibility = View.GONE
            }
            bindImages(commentBean.image, clickCallback)
        }
    }

    /**
     * The reply card appears only when both the replied comment and its user are present. Inside
     * it the cases are checked in order: unavailable comment, audio, video, then image and/or
     * text.
     */
    fun bindReply(commentComposite: CommentComposite, callback: DialogCommentPageAdapter.Listener?) {
        val replyCommentBean = commentComposite.replyComment
        val replyUserBean = commentComposite.replyUser
        if (replyCommentBean != null && replyUserBean != null) {
            binding.commentReplyLayout.visibility = View.VISIBLE
            // CENTER_VERTICAL is re-added on every bind because the audio branch removes it;
            // without this, a text reply bound after an audio reply in the same holder would stay
            // top-aligned.
            val layoutParams = binding.commentReplyTextView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            binding.commentReplyTextView.layoutParams = layoutParams

            if (replyCommentBean.available) {
                val audioBean = replyCommentBean.audio
                val videoInfo = replyCommentBean.video
                if (audioBean != null) {
                    binding.commentReplyTextView.visibility = View.VISIBLE
                    binding.commentReplyTextView.let {
                        val p = it.layoutParams as RelativeLayout.LayoutParams
                        p.removeRule(RelativeLayout.CENTER_VERTICAL)
                        it.layoutParams = p
                    }
                    // For an audio reply the text holds only the tappable name and separator; the
                    // content itself is the audio button beside it.
                    binding.commentReplyTextView.text = buildSpannedString {
                        inSpans(
                            CommentItemBuilder.UserClickSpan(
                                callback?.userClickListener,
                                replyUserBean.uuid
                            )
                        ) {
                            // The current user is shown with a fixed label instead of the name
                            append(
                                if (AuthStore.getInstance().getCurrentUserUuid() == replyUserBean.uuid)
                                    App.getContext().getString(2131887448)
                                else replyUserBean.getRemarkOrName()
                            )
                        }
                        append("\uff1a")
                    }
                    binding.commentReplyImageView.visibility = View.GONE
                    binding.commentReplyAudioView.visibility = View.VISIBLE
                    // The reply's own uuid is the playback key, so the quoted clip and the main
                    // comment's clip track their play states separately.
                    bindAudio(binding.commentReplyAudioView, audioBean, replyCommentBean.uuid)
                } else if (videoInfo != null) {
                    binding.commentReplyTextView.visibility = View.VISIBLE
                    binding.commentReplyImageView.visibility = View.GONE
                    binding.commentReplyAudioView.visibility = View.GONE
                    // A video reply is reduced to a fixed label with no thumbnail and no click
                    // handler.
                    binding.commentReplyTextView.text = App.getContext().getString(R.string.preferred_video_comment)
                } else {
                    val imageBean = replyCommentBean.image
                    if (imageBean != null) {
                        val imageUrl = ImageUrlHelper.buildImageUrl(imageBean.uuid, replyImageSize)
                        binding.commentReplyImageView.visibility = View.VISIBLE
                        binding.commentReplyImageView.setImageURI(imageUrl)
                        // Tapping the reply thumbnail opens the viewer on this single image at
                        // index 0, with the thumbnail itself as the transition view.
                        binding.commentReplyImageView.setOnClickListener {
                            callback?.imageClickListener?.invoke(
                                buildLargeDraweeInfos(listOf(imageBean), listOf(binding.commentReplyImageView)),
                                0
                            )
                        }
                    } else {
                        binding.commentReplyImageView.visibility = View.GONE
                    }

                    binding.commentReplyAudioView.visibility = View.GONE
                    binding.commentReplyTextView.visibility = View.VISIBLE
                    // The line reads name, separator, then the reply text, and the name span taps
                    // through to userClickListener with the reply user's uuid.
                    binding.commentReplyTextView.text = buildSpannedString {
                        inSpans(
                            CommentItemBuilder.UserClickSpan(
                                callback?.userClickListener,
                                replyUserBean.uuid
                            )
                        ) {
                            append(
                                if (AuthStore.getInstance().getCurrentUserUuid() == replyUserBean.uuid)
                                    App.getContext().getString(2131887448)
                                else replyUserBean.getRemarkOrName()
                            )
                        }
                        append("\uff1a")
                        append(replyCommentBean.text)
                        // A fixed label is appended only for an image reply with no text, so the
                        // line does not end at the separator; text "" plus image gives "Name",
                        // separator, label.
                        if (imageBean != null && replyCommentBean.text.isNullOrEmpty()) {
                            append(App.getContext().getString(2131887607))
                        }
                    }
                }
            } else {
                binding.commentReplyImageView.visibility = View.GONE
                binding.commentReplyAudioView.visibility = View.GONE
                binding.commentReplyTextView.visibility = View.VISIBLE
                // Unavailable replies show one fixed label, and image and audio views are hidden.
                binding.commentReplyTextView.text = App.getContext().getString(R.string.delete_or_secret_comment2)
            }
        } else {
            binding.commentReplyLayout.visibility = View.GONE
        }
    }

    /**
     * The comment holds at most one image, wrapped in a list because multiImageView and
     * buildLargeDraweeInfos work on lists; a null URL becomes an empty string.
     */
    fun bindImages(imageBean: ImageInfo?, clickCallback: DialogCommentPageAdapter.Listener?) {
        if (imageBean == null) {
            binding.multiImageView.visibility = View.GONE
            return
        }

        binding.multiImageView.visibility = View.VISIBLE

        val imageList = listOf(imageBean)
        val thumbUrls = imageList.map {
            ImageUrlHelper.buildImageUrl(it.uuid, thumbSize).orEmpty()
        }

        // multiImageView hands back the on-screen views and the tapped position, which
        // buildLargeDraweeInfos pairs with the images by index.
        binding.multiImageView.bindImages(thumbUrls) { views, position ->
            clickCallback?.imageClickListener?.invoke(buildLargeDraweeInfos(imageList, views), position)
        }
    }

    fun bindItemClicks(commentComposite: CommentComposite, callback: DialogCommentPageAdapter.Listener?) {
        val commentBean = commentComposite.comment
        // Tapping the row passes the whole composite to replyClickListener; with no callback
        // nothing happens.
        itemView.setOnClickListener {
            if (callback != null) {
                callback.replyClickListener.invoke(commentComposite)
            }
        }
        // The menu is rebuilt on each long press from the current comment and commentType;
        // returning true consumes the press even with no callback, so no tap follows it.
        itemView.setOnLongClickListener {
            val menuList = CommentItemBuilder.buildCommentItems(commentBean, commentType)
            callback?.moreActionListener?.invoke(menuList)
            true
        }
    }

    fun bindLike(commentBean: Comment, animated: Boolean, likeClickListener: ((String, Boolean) -> Unit)?) {
        likeHelper.bindComment(commentBean, animated, likeClickListener)
    }

    private fun applyDefaultStyle() {
        likeHelper.applyTheme()
        binding.nameView.refreshStyle()
        binding.commentDateView.refreshStyle()
        binding.commentReplyLayout.setCardColors(R.color.background_secondary_dark)
        binding.commentReplyTextView.setTextColor(
            ContextCompat.getColor(binding.commentReplyTextView.context, R.color.preferred_text_192c43)
        )
    }

    /**
     * Builds one viewer entry per image: the original JPEG URL at the image's own width, a
     * thumbnail at thumbSize, the pixel size, and the matching view for the transition. getOrNull
     * lets the view list be shorter; an image with no view at its index just gets no transition
     * view.
     */
    private fun buildLargeDraweeInfos(
        imageList: List<ImageInfo>,
        imageViews: List<@JvmSuppressWildcards View>
    ): ArrayList<LargeImageInfo> {
        return imageList.mapIndexedTo(ArrayList<LargeImageInfo>()) { index, imageBean ->
            val originImageUrl = ImageUrlHelper.buildJpegUrl(imageBean.uuid, imageBean.width)
            val clipImageUrl = ImageUrlHelper.buildImageUrl(imageBean.uuid, thumbSize)
            val builder = LargeImageInfo.Builder()
            builder.setSize(imageBean.width, imageBean.height)
            builder.setThumbnailUrl(clipImageUrl)
            builder.setImageUrl(originImageUrl)
            imageViews.getOrNull(index)?.let { builder.setTransitionView(it) }
            builder.build()
        }
    }

    /**
     * This is not part of bind, so the listener stays on the expandable layout across rebinds
     * until replaced.
     */
    fun setExpandListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        binding.commentExpandableLayout.setOnExpandStateChangeListener(listener)
    }

    /**
     * The button's look is taken from the shared player: if the playing key equals audioKey, state
     * 1 shows playing and any other state shows loading; if nothing is playing or another key is,
     * it shows idle. For example, a row rebound while its own clip is state 1 comes back showing
     * playing.
     */
    private fun bindAudio(audioPlayerButton: AudioPlayerButton, audioBean: AudioInfo, audioKey: String) {
        audioPlayerButton.setDuration(audioBean.duration)
        val nowAudio = AudioPlayerManager.getPlayingInfo()
        if (nowAudio != null && audioKey == nowAudio.key) {
            if (nowAudio.state == 1) {
                audioPlayerButton.showPlaying()
            } else {
                audioPlayerButton.showLoading()
            }
        } else {
            audioPlayerButton.showIdle()
        }
        audioPlayerButton.setOnClickListener {
            // A comment's voice is plain audio (audio_v1, no clip bounds); the play is reported
            // once it begins.
            AudioPlayerManager.getInstance().play(audioKey, Uri.parse(audioBean.url), "audio_v1", -1L, -1L) {
                // The play is tracked with the URL and comment key only after the player reports
                // that it has started.
                AudioTrack.trackPlayInComment(audioBean.url, audioKey)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): DialogCommentViewHolder {
            // The view is inflated with the parent for layout params but not attached, as
            // RecyclerView attaches item views itself.
            val binding = ItemDialogCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DialogCommentViewHolder(binding, 4)
        }
    }
}
