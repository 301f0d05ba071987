package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemAiifDialogAudioLeftBinding
import com.velvoto.crucio.databinding.ItemAiifDialogAudioRightBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import unnamed.DimenUtils

sealed class AIIFDialogAudioViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val nameView: TextView
    abstract val audioView: AudioPlayerButton
    abstract val playView: View
    abstract val stopView: View
    abstract val audioLayout: View

    /** Avatar request size in px (60dp, as the interactive holders). */
    val avatarSize = DimenUtils.dpToPx(60)

    class Left(binding: ItemAiifDialogAudioLeftBinding) : AIIFDialogAudioViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameView: TextView = binding.nameView
        override val audioView: AudioPlayerButton = binding.audioPlayButton
        override val playView: View = binding.audioStartView
        override val stopView: View = binding.audioPauseView
        override val audioLayout: View = binding.contentLayout
    }

    class Right(binding: ItemAiifDialogAudioRightBinding) : AIIFDialogAudioViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameView: TextView = binding.nameView
        override val audioView: AudioPlayerButton = binding.audioPlayButton
        override val playView: View = binding.audioStartView
        override val stopView: View = binding.audioPauseView
        override val audioLayout: View = binding.contentLayout
    }
}
