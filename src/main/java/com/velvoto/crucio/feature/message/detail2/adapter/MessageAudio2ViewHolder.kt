/*
 * Holds the views of a voice message row for its left or right layout, so binding code can treat
 * both sides the same way. Each subclass maps the shared properties onto its generated binding and
 * passes isRight for its side. The avatar size comes from a dimension resource at construction.
 */
package com.velvoto.crucio.feature.message.detail2.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemNotifyMessageAudioLeftBinding
import com.velvoto.crucio.databinding.ItemNotifyMessageAudioRightBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import unnamed.DimenUtils

abstract class MessageAudio2ViewHolder(
    viewBinding: ViewBinding,
    val isRight: Boolean
) : RecyclerView.ViewHolder(viewBinding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val messageView: TextView
    abstract val timeView: TextView
    abstract val audioPlayer: AudioPlayerButton

    /**
     * Looked up through the application context once per holder instance.
     */
    val avatarSize = DimenUtils.getDimenPixelSize(App.getContext(), R.dimen.user_avatar_size_34)

    class Left(viewBinding: ItemNotifyMessageAudioLeftBinding): MessageAudio2ViewHolder(viewBinding, isRight = false) {
        override val avatarView: SimpleDraweeView = viewBinding.avatarView
        // messageView points at the layout's nameView and timeView at createTimeView; the property
        // names differ from the binding ids.
        override val messageView: TextView = viewBinding.nameView
        override val timeView: TextView = viewBinding.createTimeView
        override val audioPlayer: AudioPlayerButton = viewBinding.audioPlayButton
    }

    class Right(viewBinding: ItemNotifyMessageAudioRightBinding): MessageAudio2ViewHolder(viewBinding, isRight = true) {
        override val avatarView: SimpleDraweeView = viewBinding.avatarView
        override val messageView: TextView = viewBinding.nameView
        override val timeView: TextView = viewBinding.createTimeView
        override val audioPlayer: AudioPlayerButton = viewBinding.audioPlayButton
    }
}
