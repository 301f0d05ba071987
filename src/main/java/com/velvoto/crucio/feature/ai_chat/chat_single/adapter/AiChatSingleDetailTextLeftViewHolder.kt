/*
 * Binds an incoming chat message row. It reuses the base holder's text, avatar and share-mode
 * binding, and fills in the voice pill, the action bar and the inner-voice section. The base bind
 * calls bindLoading, bindVoice, bindControls and bindActions in that order after the text is
 * built. As a result, the contents passed to bindVoice come from the same parse as the displayed
 * text. Visibility is set in each branch because a recycled holder keeps whatever its previous
 * item left.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import com.velvoto.crucio.databinding.ItemAiChatSingleDetailTextLeftBinding
import kotlin.math.ceil
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.ActionClickListener
import unnamed.AiChatItemModel
import unnamed.AudioUploader
import unnamed.BubbleDrawable
import unnamed.DimenUtils
import unnamed.ItemEventListener2

class AiChatSingleDetailTextLeftViewHolder(private val binding: ItemAiChatSingleDetailTextLeftBinding) :
    AiChatSingleDetailTextViewHolder(binding) {

    override val contentLayout: View = binding.contentLayout

    override val avatarView: SimpleDraweeView = binding.avatarView

    override val contentText: TextView = binding.textView

    override val bubbleView: View = binding.contentBackgroundView

    override val stateIcon: ImageView = binding.checkboxView

    /**
     * The base bind applies this horizontal shift to contentLayout in share mode. It is 36dp,
     * converted to pixels once per holder.
     */
    override val offsetWidth: Float = DimenUtils.dpToPxFloat(36f)

    /**
     * Backgrounds are created once per holder, not on each bind, so each row keeps its own
     * drawable instances across recycling.
     */
    init {
        binding.voiceLayout.background = AudioUploader()
        binding.innerVoiceStateLayout.background = BubbleDrawable()
    }

    override fun bind(chat: AiChatItemModel.Chat, listener: ItemEventListener2) {
        super.bind(chat, listener)
        // Listeners are rebuilt on every bind so each one carries the current chat. The trailing 0
        // to 4 tell the five targets apart within one listener type.
        binding.editView.setOnClickListener(ActionClickListener(listener, chat, 0))
        binding.regenerateView.setOnClickListener(ActionClickListener(listener, chat, 1))
        binding.continueView.setOnClickListener(ActionClickListener(listener, chat, 2))
        binding.idealView.setOnClickListener(ActionClickListener(listener, chat, 3))
        binding.voiceLayout.setOnClickListener(ActionClickListener(listener, chat, 4))
    }

    override fun bindVoice(contents: List<AiChatContent>, chat: AiChatItemModel.Chat) {
        if (!chat.enableTTSVoice) {
            binding.voiceLayout.isVisible = false
            return
        }
        binding.voiceLayout.isVisible = true
        val text = contents.filterIsInstance<AiChatContent.PlainTextContent>()
            .joinToString(separator = "") { it.text }
            .trim()
        // Text with no letter or digit, such as an empty or punctuation-only reply, disables the
        // pill. The pill then shows a fixed label instead of a duration.
        if (text.firstOrNull { it.isLetterOrDigit() } == null) {
            binding.voiceLayout.isEnabled = false
            binding.voiceStateView.isVisible = false
            binding.voiceDurationView.text = "无语音"
            return
        }
        binding.voiceLayout.isEnabled = true
        // 按每个字 220 毫秒估算语音时长，向上取整到秒
        val estimateDurationSeconds = ceil(
            (text.length * 220L).toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS)
        ).toLong()
        // For example, 10 characters give 2200 ms, which rounds up to 3 s and shows as 3". 300
        // characters give 66 s, so minutes 1 and seconds 6 format as 1'06". The length counts
        // every character of the trimmed text, not only letters.
        val minutes = estimateDurationSeconds / 60
        val seconds = estimateDurationSeconds % 60
        binding.voiceStateView.isVisible = true
        binding.voiceDurationView.text = if (minutes >= 1) {
            String.format("%d'%02d\"", minutes, seconds)
        } else {
            String.format("%d\"", seconds)
        }

        // Only Loading and Playing have their own indicator; any other player state falls back to
        // idle.
        when (chat.voiceState) {
            TTSProPlayer.State.Loading -> binding.voiceStateView.showLoading()
            TTSProPlayer.State.Playing -> binding.voiceStateView.showWaveform()
            else -> binding.voiceStateView.showIdle()
        }
    }

    override fun bindLoading(chat: AiChatItemModel.Chat) {
        // The action bar is hidden in share mode or when the item disables it.
        binding.actionBar.isVisible = if (chat.isShareModeEnable || !chat.enableActionBar) {
            false
        } else {
            true
        }
    }

    override fun bindImage(chat: AiChatItemModel.Chat, listener: ItemEventListener2) {
        // Do nothing
    }

    override fun bindControls(chat: AiChatItemModel.Chat, listener: ItemEventListener2) {
        val message = chat.dialog
        val innerVoiceEnable = chat.enableInnerVoice
        // There are three cases. Existing inner-voice text is shown and the trigger is hidden.
        // While loading, the trigger is shown but not clickable. Otherwise the trigger is
        // clickable. The trigger appears only when the item enables it and the message is
        // eligible.
        if (message.innerVoiceContent.isNotEmpty()) {
            val innerVoice = message.innerVoiceContent
            binding.innerVoiceContentLayout.isVisible = true
            binding.innerVoiceContentView.text = innerVoice
            binding.innerVoiceStateLayout.isVisible = false
            binding.innerVoiceStateLoadingView.isVisible = false
        } else {
            if (chat.innerVoiceLoading) {
                binding.innerVoiceContentLayout.isVisible = false
                binding.innerVoiceStateLayout.isVisible = innerVoiceEnable && message.isInnerVoiceEligible

                // loading 状态下禁止点击
                binding.innerVoiceStateLayout.setOnClickListener(null)
                // Setting a null listener still leaves the view clickable, so clickability is
                // cleared explicitly afterward.
                binding.innerVoiceStateLayout.isClickable = false

                // INVISIBLE rather than GONE keeps the label's space, so the trigger keeps its
                // size while the loading view shows.
                binding.innerVoiceStateLabelView.isInvisible = true
                binding.innerVoiceStateLoadingView.isVisible = true
            } else {
                binding.innerVoiceContentLayout.isVisible = false
                binding.innerVoiceStateLayout.isVisible = innerVoiceEnable && message.isInnerVoiceEligible

                binding.innerVoiceStateLayout.isClickable = true
                binding.innerVoiceStateLayout.setOnClickListener(
                    ActionClickListener(chat, listener)
                )
                binding.innerVoiceStateLabelView.isVisible = true
                binding.innerVoiceStateLoadingView.isVisible = false
            }
        }
    }

    override fun bindActions(chat: AiChatItemModel.Chat, listener: ItemEventListener2) {
        // Do nothing
    }
}
