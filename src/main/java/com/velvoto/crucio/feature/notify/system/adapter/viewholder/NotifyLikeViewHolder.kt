/*
 * Fills the quote area of a like notification row with a text line, an audio clip and a cover
 * image, hiding each view when its input is empty. bindMessage and bindText both write
 * quoteTextView, so whichever runs last sets its text and visibility. Sizes and card holders are
 * set up once per view holder and reused on each rebind.
 */
package com.velvoto.crucio.feature.notify.system.adapter.viewholder

import unnamed.DimenUtils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.ItemNotificationLikeBinding
import unnamed.AiCharacterCardHolder
import unnamed.CommentAudioClickListener
import unnamed.CommentDetailModel
import unnamed.MomentHighlightCardHolder
import unnamed.StoryCardHolder

class NotifyLikeViewHolder(val binding: ItemNotificationLikeBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    companion object

    val avatarSize = binding.rootLayout.context.resources.getDimensionPixelSize(R.dimen.user_avatar_size_72)
    /**
     * Passed as the size argument when bindImage builds the cover image URL.
     */
    val spacing = unnamed.DimenUtils.dpToPx(40)

    /**
     * Nested card bindings are wrapped once per holder; the bind methods below do not touch them.
     */
    val storyCard = StoryCardHolder(binding.storyCardBinding)
    val aiCharacterCard = AiCharacterCardHolder(binding.aiCharacterCardBinding)
    val highlightCard = MomentHighlightCardHolder(binding.highlightCardBinding)

    fun bindMessage(message: String, imageUrl: String?) {
        // An empty message falls back to the image placeholder text when an image URL exists;
        // otherwise it stays empty and the view is hidden.
        val myMessage = message.ifEmpty {
            if (imageUrl.isNullOrEmpty()) {
                ""
            } else {
                binding.rootLayout.context.getString(com.velvoto.crucio.R.string.notify_common_image_message)
            }
        }
        binding.quoteTextView.apply {
            visibility = if (myMessage.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The span colours only the "me" label, because EXCLUSIVE at its end keeps later
            // appends out of it. For the message "hi", the result is the blue label followed by
            // "：hi" in the default colour.
            val builder = SpannableStringBuilder()
            val spanColor = ForegroundColorSpan(ContextCompat.getColor(binding.rootLayout.context, com.velvoto.theme.R.color.v5_blue_secondary))
            var start = builder.length
            builder.append(binding.rootLayout.context.getString(com.velvoto.crucio.R.string.me))
            builder.setSpan(spanColor, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append("：")
            builder.append(myMessage)
            text = SpannedString(builder)
        }
    }

    fun bindAudio(commentModel: CommentDetailModel?) {
        val comment = commentModel?.comment
        val audio = comment?.audio
        // A null model, comment or audio, or an unavailable comment, hides the audio view and
        // skips the rest of the binding.
        if (comment == null || !comment.available || audio == null) {
            binding.quoteAudioView.visibility = View.GONE
            return
        }
        binding.quoteAudioView.apply {
            visibility = View.VISIBLE
            setDuration(audio.duration)
            // Shows the playback state stored on the model at bind time.
            when (commentModel.audioState) {
                SimpleAudioPlayer.SimpleState.IDLE -> showIdle()
                SimpleAudioPlayer.SimpleState.Loading -> showLoading()
                SimpleAudioPlayer.SimpleState.Playing -> showPlaying()
            }
            setOnClickListener(CommentAudioClickListener(commentModel, 2))
        }
    }

    fun bindImage(imageUrl: String?) {
        binding.quoteCoverView.apply {
            // A null or empty URL hides the cover instead of loading an image.
            if (imageUrl.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setImageURI(com.velvoto.crucio.api.base.ApiUrl.Image.avatarUrl(spacing, imageUrl))
            }
        }
    }

    /**
     * Sets plain text with no "me" prefix, replacing anything bindMessage wrote.
     */
    fun bindText(text: String) {
        binding.quoteTextView.apply {
            visibility = if (text.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            this.text = text
        }
    }
}
