/*
 * Binds a left-side character message in a group chat on top of the shared text holder. The base
 * class receives this row's views through the overridden properties. bind adds the name line and
 * the voice button's click listener, and bindAiContents switches the text-to-speech badge on or
 * off. The badge shows a duration estimated from the plain-text parts only, or a fixed label when
 * those parts contain no letter or digit.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.adapter

import android.view.View
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import com.velvoto.crucio.databinding.ItemAiChatGroupDetailTextLeftBinding
import kotlin.math.ceil
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.AiChatItemModel
import unnamed.AudioUploader
import unnamed.ChatTextClickListener
import unnamed.DimenUtils
import unnamed.ViewBindingListener

class AiChatGroupDetailTextLeftViewHolder(private val binding: ItemAiChatGroupDetailTextLeftBinding) : AiChatGroupDetailTextViewHolder(binding) {
    override val contentLayer = binding.contentLayout
    private val avatarRadius = DimenUtils.dpToPxFloat(36f)
    override val contentImage = binding.avatarView
    override val contentText = binding.textView
    override val selectIcon = binding.checkbox
    /**
     * The same text view serves as both the content text and the menu anchor.
     */
    override val menuLayout = binding.textView
    private val voicePadding = DimenUtils.dpToPx(18)

    override fun bind(chat: AiChatItemModel.Chat, callback: ViewBindingListener) {
        super.bind(chat, callback)
        binding.nameView.run {
            val aiName = chat.aiCharacterName
            visibility = if (chat.enableName) View.VISIBLE else View.GONE
            // A null or empty AI name falls back to the character's own name.
            text = if (aiName.isNullOrEmpty()) chat.character.name else aiName
        }
        binding.voiceLayout.setOnClickListener(ChatTextClickListener(callback, chat, 0.toByte()))
    }

    override fun bindAiContents(aiContents: List<AiChatContent>, chat: AiChatItemModel.Chat) {
        with(binding) {
            if (chat.enableTTSVoice) {
                // The panel's top padding becomes 18dp to make room for the voice layout, and it
                // is reset to 0 when voice is off.
                textPanel.setPadding(textPanel.paddingLeft, voicePadding, textPanel.paddingRight, textPanel.paddingBottom)
                voiceLayout.visibility = View.VISIBLE

                // Only plain-text parts count toward the spoken length; highlighted and rich parts
                // are left out.
                val content = aiContents
                    .filterIsInstance<AiChatContent.PlainTextContent>()
                    .joinToString("") { it.text }
                    .trim()

                val hasValidChar = content.any(Char::isLetterOrDigit)
                if (hasValidChar) {
                    voiceLayout.isEnabled = true

                    // Duration is estimated at 220 ms per character and rounded up to whole
                    // seconds. For example, 7 characters give 1540 ms, shown as 2"; 300 characters
                    // give 66 s, shown as 1'06".
                    val durationMills = (content.length * 220L).toDuration(DurationUnit.MILLISECONDS)
                    val durationSecond = ceil(durationMills.toDouble(DurationUnit.SECONDS)).toLong()
                    val minute = durationSecond / 60
                    val second = durationSecond % 60

                    voiceStateView.visibility = View.VISIBLE
                    voiceDurationView.text = if (minute >= 1) {
                        "%d'%02d\"".format(minute, second)
                    } else {
                        "%d\"".format(second)
                    }

                    when (chat.voiceState) {
                        TTSProPlayer.State.Loading -> voiceStateView.showLoading()
                        TTSProPlayer.State.Playing -> voiceStateView.showWaveform()
                        else -> voiceStateView.showIdle()
                    }
                } else {
                    // Text with no letter or digit, such as punctuation only, disables the button,
                    // hides the state view and shows a fixed label instead of a duration.
                    voiceLayout.isEnabled = false
                    voiceStateView.visibility = View.GONE
                    voiceDurationView.text = "无语音"
                }
            } else {
                textPanel.setPadding(textPanel.paddingLeft, 0, textPanel.paddingRight, textPanel.paddingBottom)
                voiceLayout.visibility = View.GONE
            }
        }
    }

    override fun bindContentExtras(chat: AiChatItemModel.Chat, callback: ViewBindingListener) {
    }

    init {
        binding.voiceLayout.background = AudioUploader()
    }

    /**
     * Reports the 36dp value, in pixels, as the offset the base class asks for.
     */
    override fun getTranslationOffset() = avatarRadius

    companion object
}
