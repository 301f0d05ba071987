/*
 * Gives one audio row two mirrored layouts, left and right, behind a sealed base. The base's
 * abstract views map each binding's name, card, play button, text and arrow views to shared roles.
 * Binding code can then fill either side through the base type without knowing which layout it
 * holds.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveAudioLeftBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveAudioRightBinding
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFReadingIconView
import li.etc.media.widget.audioplayer.AudioPlayerIconView
import li.etc.skywidget.cardlayout.CardFrameLayout

sealed class AIIFInteractiveAudioViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The mapping crosses names: the binding's nameView becomes contentText and its textView
     * becomes infoText. Right does the same.
     */
    class Left(binding: ItemAiifInteractiveAudioLeftBinding) : AIIFInteractiveAudioViewHolder(binding) {
        override val contentText: TextView = binding.nameView
        override val cardContainer: CardFrameLayout = binding.contentLayout
        override val audioPlayerIcon: AudioPlayerIconView = binding.audioPlayButton
        override val infoText: TextView = binding.textView
        override val readingIcon = binding.arrowView
    }

    class Right(binding: ItemAiifInteractiveAudioRightBinding) : AIIFInteractiveAudioViewHolder(binding) {
        override val contentText: TextView = binding.nameView
        override val cardContainer: CardFrameLayout = binding.contentLayout
        override val audioPlayerIcon: AudioPlayerIconView = binding.audioPlayButton
        override val infoText: TextView = binding.textView
        override val readingIcon = binding.arrowView
    }

    /**
     * Typed as ViewGroup here, while both sides declare it as CardFrameLayout.
     */
    abstract val cardContainer: ViewGroup
    abstract val contentText: TextView
    abstract val readingIcon: AIIFReadingIconView
    abstract val infoText: TextView
    abstract val audioPlayerIcon: AudioPlayerIconView
}
