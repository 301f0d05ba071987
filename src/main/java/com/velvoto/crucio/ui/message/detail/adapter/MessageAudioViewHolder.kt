/*
 * Renders a voice message, with left and right subclasses. bind shows the time, sender label and
 * avatar. bindAudio then sets the duration and picks idle, loading or playing from the shared
 * AudioPlayerManager state. Playback is keyed by the message uuid: playAudio hands that uuid to
 * the player, and bindAudio compares it with the playing key. Only the row whose message matches
 * the key leaves the idle state. Long presses on the play button forward the message uuid to the
 * callback.
 */
package com.velvoto.crucio.ui.message.detail.adapter

import com.velvoto.crucio.databinding.ItemNotifyMessageAudioLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAudioRightBinding
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.AudioBean
import unnamed.AudioPlayerManager
import app.feed.UserReference
import app.image.ImageUrlBuilder
import li.etc.media.widget.audioplayer.AudioPlayerButton
import screen.ScreenUtils
import util.formatRelative
import java.util.Date

/**
 * The right subclass passes true, which adds the tinted prefix and makes avatar taps do nothing.
 */
abstract class MessageAudioViewHolder(viewBinding: ViewBinding, val currentUser: Boolean) : RecyclerView.ViewHolder(viewBinding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val timeView: TextView
    abstract val contentView: TextView
    abstract val audioPlayerButton: AudioPlayerButton

    val avatarSize = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.message_detail_item_avatar_size)

    fun bind(composite: UserReference, clickListener: MessageDetailAdapter2.Callback?) {
        val message = composite.source

        timeView.text = Date(message.createTime).formatRelative()
        timeView.visibility = if (composite.resolved) View.VISIBLE else View.GONE

        if (currentUser) {
            // A tinted message_from_user prefix, a space, then the remark-or-name. The span covers
            // only the prefix.
            contentView.text = SpannedString(SpannableStringBuilder().apply {
                val green = ContextCompat.getColor(itemView.context, R.color.grass_500)

                append(App.context.getString(R.string.message_from_user), ForegroundColorSpan(green), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(" ${composite.user.remarkOrName}")
            })
        } else {
            contentView.text = composite.user.remarkOrName
        }

        // 用户形象
        val avatarImageUrl = ImageUrlBuilder.buildAvatarUrl(composite.user.avatarUuid, avatarSize)
        avatarView.setImageURI(avatarImageUrl)
        avatarView.setOnClickListener { onAvatarClick(this, clickListener, composite, it) }

        // 配置语音播放
        bindAudio(composite.source.audio, composite.source.uuid)
        // The long press is attached to the play button, not to the whole row.
        audioPlayerButton.setOnLongClickListener { onMessageLongClick(clickListener, composite, it) }
    }

    /**
     * Sets one of three button states and the click listener on every call. It can therefore be
     * rerun on a bound row to refresh the play indicator without touching the other views.
     */
    fun bindAudio(audioBean: AudioBean, messageUuid: String) {
        audioPlayerButton.setDuration(audioBean.duration)

        val playingInfo = AudioPlayerManager.getPlayingInfo()
        // A row whose uuid differs from the key, or any row when getPlayingInfo returns null,
        // shows idle. For example, with key m1 only the m1 row shows playing or loading.
        if (playingInfo != null && messageUuid == playingInfo.key) {
            // State 1 shows playing. Any other state for the same key shows loading.
            if (playingInfo.state == 1) {
                audioPlayerButton.showPlaying()
            } else {
                audioPlayerButton.showLoading()
            }
        } else {
            audioPlayerButton.showIdle()
        }

        // The listener captures this bind's audio bean and uuid, replacing any earlier one on the
        // recycled button.
        audioPlayerButton.setOnClickListener { playAudio(audioBean, messageUuid, it) }
    }

    companion object {
        private fun onAvatarClick(
            messageAudioViewHolder: MessageAudioViewHolder,
            clickListener: MessageDetailAdapter2.Callback?,
            composite: UserReference,
            v: View
        ) {
            // Only other users' avatars report a tap, passing the user's uuid.
            if (!messageAudioViewHolder.currentUser) {
                clickListener?.userClickListener?.invoke(composite.user.uuid)
            }
        }

        private fun onMessageLongClick(
            clickListener: MessageDetailAdapter2.Callback?,
            composite: UserReference,
            view: View
        ): Boolean {
            clickListener?.messageLongClickListener?.invoke(composite.source.uuid)

            // Returning true consumes the long press so the button's play click does not also
            // fire.
            return true
        }

        private fun playAudio(audioBean: AudioBean, messageUuid: String, v: View) {
            val audioUrl = audioBean.url

            // A null or empty url ignores the tap and leaves the player state as it was.
            if (!audioUrl.isNullOrEmpty()) {
                val audioUri = Uri.parse(audioUrl)
                // The message uuid is the key that bindAudio later compares with playingInfo.key;
                // a message voice is plain audio (audio_v1, no clip bounds).
                AudioPlayerManager.getInstance().play(messageUuid, audioUri, "audio_v1", -1L, -1L, null)
            }
        }
    }
}

/**
 * binding.nameView feeds contentView, which shows the sender label.
 */
class MessageAudioLeftViewHolder(binding: ItemNotifyMessageAudioLeftBinding) : MessageAudioViewHolder(binding, false) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val timeView: TextView = binding.createTimeView
    override val contentView: TextView = binding.nameView
    override val audioPlayerButton: AudioPlayerButton = binding.audioPlayButton
}

class MessageAudioRightViewHolder(binding: ItemNotifyMessageAudioRightBinding) : MessageAudioViewHolder(binding, true) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val timeView: TextView = binding.createTimeView
    override val contentView: TextView = binding.nameView
    override val audioPlayerButton: AudioPlayerButton = binding.audioPlayButton
}
