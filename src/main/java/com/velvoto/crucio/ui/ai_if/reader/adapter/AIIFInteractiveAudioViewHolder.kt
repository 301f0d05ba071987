/*
 * Binds a character's voice message in the interactive reader, with Left and Right supplying two
 * mirrored layouts. The base class does all the binding through the abstract view getters, so each
 * subclass only hands over the matching views from its binding. A bind fills in the speaker name
 * and duration, maps the item's audio state to a play icon and sets the arrow. Tapping the content
 * area asks the shared AIIFAudioPlayerManager to toggle playback of this dialog. The icon is set
 * only during bind, so a state change shows once the row is bound again.
 */
package com.velvoto.crucio.ui.ai_if.reader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.databinding.ItemAiifInteractiveAudioLeftBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveAudioRightBinding
import com.velvoto.crucio.ui.ai_if.reader.tools.AIIFAudioPlayerManager
import com.velvoto.crucio.ui.ai_if.reader.widget.AIIFReadingIconView
import li.etc.media.widget.audioplayer.AudioPlayerIconView
import li.etc.skywidget.cardlayout.CardFrameLayout

abstract class AIIFInteractiveAudioViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun getNameView(): TextView
    abstract fun getDurationView(): TextView
    abstract fun getContentLayout(): ViewGroup
    abstract fun getPlayButton(): AudioPlayerIconView
    abstract fun getArrowView(): View

    fun bind(item: AIIFDialogModel.DialogModelCurrent) {
        getNameView().text = item.getCharacter().name

        item.getDialog().audio.let { audio ->
            getDurationView().text = formatDuration(audio.duration)
        }

        val progressInfo = item.getAudioState()
        when (progressInfo) {
            AIIFAudioPlayerManager.State.IDLE -> {
                getPlayButton().showIdle()
            }
            AIIFAudioPlayerManager.State.Loading -> {
                getPlayButton().showLoading()
            }
            AIIFAudioPlayerManager.State.Playing -> {
                getPlayButton().showPlaying()
            }
        }

        // The listener is replaced on every bind, so a recycled row always toggles the dialog it
        // currently shows rather than an earlier one.
        getContentLayout().setOnClickListener {
            AIIFAudioPlayerManager.togglePlay(item.getDialog())
        }

        getArrowView().isVisible = item.isArrowVisible()
    }

    // Under a minute only seconds are shown, otherwise minutes and seconds
    fun formatDuration(duration: Long): String {
        // Duration arrives in milliseconds and is truncated to whole seconds. For example, 75500
        // becomes 75 with second = 15, and because 75500 is at least 60000 the result is 1'15"
        // with seconds padded to two digits; 45000 gives 45".
        val dur = duration / 1000
        val second = (dur % 60).toInt()
        // The check uses the raw milliseconds, so 59999 ms still falls in the seconds-only branch
        // and shows 59".
        return if (duration < 60000L) {
            "${second}\""
        } else {
            val minute = (dur / 60).toInt()
            "%1\$d'%2\$02d\"".format(minute, second)
        }
    }

    /**
     * Left and Right differ only in the binding type they inflate. Their getters return narrower
     * view types than the base declares, which Kotlin allows as covariant overrides.
     */
    class Left(binding: ItemAiifInteractiveAudioLeftBinding) : AIIFInteractiveAudioViewHolder(binding) {
        private val nameView = binding.nameView
        private val contentLayout = binding.contentLayout
        private val audioPlayButton = binding.audioPlayButton
        private val durationView = binding.textView
        private val arrowView = binding.arrowView

        override fun getNameView(): TextView = nameView

        override fun getDurationView(): TextView = durationView

        override fun getContentLayout(): CardFrameLayout = contentLayout

        override fun getPlayButton(): AudioPlayerIconView = audioPlayButton

        override fun getArrowView(): AIIFReadingIconView = arrowView

        companion object Creator {
            fun create(parent: ViewGroup): Left {
                val binding = ItemAiifInteractiveAudioLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return Left(binding)
            }
        }
    }

    class Right(binding: ItemAiifInteractiveAudioRightBinding) : AIIFInteractiveAudioViewHolder(binding) {
        private val nameView = binding.nameView
        private val contentLayout = binding.contentLayout
        private val audioPlayButton = binding.audioPlayButton
        private val durationView = binding.textView
        private val arrowView = binding.arrowView

        override fun getNameView(): TextView = nameView

        override fun getDurationView(): TextView = durationView

        override fun getContentLayout(): CardFrameLayout = contentLayout

        override fun getPlayButton(): AudioPlayerIconView = audioPlayButton

        override fun getArrowView(): AIIFReadingIconView = arrowView

        companion object Creator {
            fun create(parent: ViewGroup): Right {
                val binding = ItemAiifInteractiveAudioRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return Right(binding)
            }
        }
    }
}
