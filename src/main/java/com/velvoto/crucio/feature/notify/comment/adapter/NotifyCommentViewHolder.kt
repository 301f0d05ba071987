/*
 * Binds a list item's quoted comment reply, choosing among a text line, an audio button and an
 * image thumbnail inside the reply layout. bind takes a comment model and picks one presentation:
 * deleted, audio, a video placeholder, or a colored author prefix with text and an optional image.
 * bindTextWithImages builds the same prefix-and-text line for the user's own content. Every branch
 * that shows the reply layout sets the visibility of all three child views, because a recycled
 * holder keeps whatever the previous row left visible. buildImageInfos turns image beans into
 * viewer entries, and bindAudioButton is static so it can be called without a holder.
 */
package com.velvoto.crucio.feature.notify.comment.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.ItemNotificationCommentBinding
import com.velvoto.theme.R as ThemeR

import li.etc.media.widget.audioplayer.AudioPlayerButton

import me.relex.largeimage.LargeImageInfo

import unnamed.ActionClickListener
import unnamed.AppUtils2
import unnamed.CommentAudioClickListener
import unnamed.CommentDetailModel
import unnamed.DimenUtils
import unnamed.ImageBean
import unnamed.LikeLayoutHolder
import unnamed.ThemeSpec

class NotifyCommentViewHolder(val binding: ItemNotificationCommentBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.getDimensionPixelSize(binding.root.context, R.dimen.user_avatar_widget_size_72)
    val badgeSize = DimenUtils.getDimensionPixelSize(binding.root.context, R.dimen.milerex_badge_size_30)
    /**
     * Width requested for the smaller thumbnail URL of each entry built in buildImageInfos.
     */
    val gapSize = DimenUtils.dpToPx(55)
    /**
     * Size passed to buildImageUrl for the inline reply thumbnail.
     */
    private val imageSize = DimenUtils.dpToPx(40)
    val likeLayoutHolder = LikeLayoutHolder(binding.likeLayoutBinding)

    fun setContentText(content: String?) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the view instead of showing a
        // blank line.
        if (TextUtils.isEmpty(content)) {
            binding.textView.visibility = View.GONE
        } else {
            binding.textView.text = content
            binding.textView.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the deleted-content string in place of the reply, but leaves the visibility of
     * commentReplyLayout itself to the caller.
     */
    fun showDeletedMessage() {
        binding.commentReplyAudioView.visibility = View.GONE
        binding.commentReplyImageView.visibility = View.GONE
        binding.commentReplyTextView.visibility = View.VISIBLE
        binding.commentReplyTextView.text = App.getContext().getString(R.string.notify_common_delete_message)
    }

    /**
     * When targetSelf is false the reply shows as deleted. Otherwise the line reads the current
     * user's label, a colon, then content, and only the first image becomes a thumbnail while its
     * click listener receives the full list.
     */
    fun bindTextWithImages(targetSelf: Boolean, content: String?, images: List<ImageBean>, theme: ThemeSpec) {
        binding.commentReplyLayout.visibility = View.VISIBLE

        if (!targetSelf) {
            showDeletedMessage()
            return
        }

        val spannableStringBuilder = SpannableStringBuilder()
        val color = ContextCompat.getColor(binding.root.context, ThemeR.color.v5_blue_secondary)
        val foregroundColorSpan = ForegroundColorSpan(color)

        run {
            val startIndex = spannableStringBuilder.length
            spannableStringBuilder.append(App.getContext().getString(R.string.me))
            // INCLUSIVE_EXCLUSIVE keeps the color off text appended after the label: for a
            // two-character label the span covers [0, 2) and the colon at index 2 stays uncolored.
            spannableStringBuilder.setSpan(foregroundColorSpan, startIndex, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        spannableStringBuilder.append("：")
        spannableStringBuilder.append(content ?: "")

        if (images.isNotEmpty()) {
            val image = images.first()
            binding.commentReplyImageView.visibility = View.VISIBLE
            binding.commentReplyImageView.setImageURI(ApiUrl.Image.buildImageUrl(image.uuid, imageSize))
            binding.commentReplyImageView.setOnClickListener(ActionClickListener(theme, this, images, 7))

            // With no text the line would end at the colon, so an image placeholder string is
            // appended.
            if (content.isNullOrEmpty()) {
                spannableStringBuilder.append(App.getContext().getString(R.string.notify_common_image_message))
            }
        } else {
            binding.commentReplyImageView.visibility = View.GONE
        }

        val spannedString = SpannedString(spannableStringBuilder)
        binding.commentReplyTextView.visibility = View.VISIBLE
        binding.commentReplyAudioView.visibility = View.GONE
        binding.commentReplyTextView.text = spannedString
    }

    /**
     * A null model hides the whole reply layout, and an unavailable comment shows the deleted
     * message. Audio takes precedence over video, and both return before any text or image is
     * bound.
     */
    fun bind(commentData: CommentDetailModel?, theme: ThemeSpec) {
        if (commentData == null) {
            binding.commentReplyLayout.visibility = View.GONE
            return
        }

        val user = commentData.user
        val comment = commentData.comment

        binding.commentReplyLayout.visibility = View.VISIBLE

        val hasComment = comment.available
        val text = comment.text
        if (!hasComment) {
            showDeletedMessage()
        } else {
            val audio = comment.audio
            val video = comment.video
            if (audio != null) {
                binding.commentReplyTextView.visibility = View.GONE
                binding.commentReplyImageView.visibility = View.GONE
                binding.commentReplyAudioView.visibility = View.VISIBLE
                // The text and image views are already hidden, so after this early return only the
                // audio button is visible.
                bindAudioButton(commentData, binding.commentReplyAudioView)
                return
            }

            if (video != null) {
                binding.commentReplyTextView.visibility = View.VISIBLE
                binding.commentReplyImageView.visibility = View.GONE
                binding.commentReplyAudioView.visibility = View.GONE
                binding.commentReplyTextView.text = App.getContext().getString(R.string.notify_common_invalid_message)
                return
            }

            val spannableStringBuilder = SpannableStringBuilder()
            val color = ContextCompat.getColor(binding.root.context, ThemeR.color.v5_blue_secondary)
            val foregroundColorSpan = ForegroundColorSpan(color)

            run {
                val startIndex = spannableStringBuilder.length
                // Comparing the author's uuid with AuthStore's current uuid shows the me string
                // instead of the author's display name.
                val displayName = if (AuthStore.getInstance().currentUserUuid == user.uuid) {
                    App.getContext().getString(R.string.me)
                } else {
                    user.displayName()
                }
                AppUtils2.appendColoredSpan(spannableStringBuilder, displayName, foregroundColorSpan, startIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            spannableStringBuilder.append("：")
            spannableStringBuilder.append(text)

            val imageBean = comment.image
            if (imageBean != null) {
                binding.commentReplyImageView.visibility = View.VISIBLE
                binding.commentReplyImageView.setImageURI(ApiUrl.Image.buildImageUrl(imageBean.uuid, imageSize))
                binding.commentReplyImageView.setOnClickListener(ActionClickListener(theme, this, imageBean, 6))

                // text is non-null here, so only an empty string adds the image placeholder.
                if (text.isEmpty()) {
                    spannableStringBuilder.append(App.getContext().getString(R.string.notify_common_image_message))
                }
            } else {
                binding.commentReplyImageView.visibility = View.GONE
            }

            val content = SpannedString(spannableStringBuilder)
            binding.commentReplyTextView.visibility = View.VISIBLE
            binding.commentReplyAudioView.visibility = View.GONE
            binding.commentReplyTextView.text = content
        }
    }

    /**
     * Builds one viewer entry per image, in the same order, each with a full URL at the image's
     * own width in jpeg and a thumbnail URL at gapSize. thumbViews may be shorter than images or
     * hold nulls, and those entries get no source view.
     */
    fun buildImageInfos(images: List<ImageBean>, thumbViews: List<View?>): ArrayList<LargeImageInfo> {
        val infos = ArrayList<LargeImageInfo>()
        for ((index, bean) in images.withIndex()) {
            val thumbUrl = ApiUrl.Image.buildUrl(bean.width, bean.uuid, "jpeg")
            val smallUrl = ApiUrl.Image.buildUrl(gapSize, bean.uuid, ApiUrl.Image.format)

            val info = LargeImageInfo.Builder()
            info.setSize(bean.width, bean.height)
            info.setThumbnailUrl(smallUrl)
            info.setUrl(thumbUrl)

            val view = thumbViews.getOrNull(index)
            if (view != null) {
                info.setSourceView(view)
            }

            infos.add(info.build())
        }

        return infos
    }

    companion object {
        @JvmStatic
        fun bindAudioButton(comment: CommentDetailModel, button: AudioPlayerButton) {
            // Rechecks availability and audio so any model can be passed; otherwise the button is
            // hidden.
            if (comment.comment.available && comment.comment.audio != null) {
                button.visibility = View.VISIBLE
                button.setDuration(comment.comment.audio.duration)

                // Mirrors the model's stored playback state, so a rebound button shows loading or
                // playing rather than resetting to idle.
                when (comment.audioState) {
                    SimpleAudioPlayer.SimpleState.IDLE -> button.showIdle()
                    SimpleAudioPlayer.SimpleState.Loading -> button.showLoading()
                    SimpleAudioPlayer.SimpleState.Playing -> button.showPlaying()
                }

                button.setOnClickListener(CommentAudioClickListener(comment, 1))
            } else {
                button.visibility = View.GONE
            }
        }
    }
}
