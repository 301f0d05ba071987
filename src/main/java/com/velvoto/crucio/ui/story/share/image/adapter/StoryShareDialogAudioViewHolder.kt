/*
 * Binds an audio dialog bubble with the speaker's name, avatar and a formatted duration. The
 * abstract base holds the shared bind logic and reads its views through three abstract accessors.
 * Left and Right only map those accessors onto their own layout binding, and each one is built
 * through its companion create, so the adapter can inflate the matching side.
 */
package com.velvoto.crucio.ui.story.share.image.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryShareDialogAudioLeftBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogAudioRightBinding
import unnamed.DialogComposite
import app.image.ImageUrlBuilder
import screen.ScreenUtils

abstract class StoryShareDialogAudioViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Avatar size in pixels, read once per holder when it is constructed and then passed to the
     * avatar URL builder on every bind.
     */
    private val avatarSize = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.avatar_size_mini)

    abstract fun nameView(): TextView
    abstract fun avatarView(): SimpleDraweeView
    abstract fun durationView(): TextView

    fun bind(composite: DialogComposite) {
        nameView().text = composite.character?.name
        avatarView().setImageURI(ImageUrlBuilder.buildAvatarUrl(composite.character?.avatarUuid, avatarSize), avatarView().context)
        // shown as at least one second
        val duration = if (composite.audioDuration < 1000L) 1000L else composite.audioDuration
        durationView().text = formatDuration(duration)
    }

    class Left(private val binding: ItemStoryShareDialogAudioLeftBinding) : StoryShareDialogAudioViewHolder(binding) {
        override fun nameView() = binding.nameView
        override fun avatarView() = binding.avatarView
        override fun durationView() = binding.apbDurationView

        companion object {
            fun create(parent: ViewGroup): StoryShareDialogAudioViewHolder {
                return Left(ItemStoryShareDialogAudioLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    class Right(private val binding: ItemStoryShareDialogAudioRightBinding) : StoryShareDialogAudioViewHolder(binding) {
        override fun nameView() = binding.nameView
        override fun avatarView() = binding.avatarView
        override fun durationView() = binding.apbDurationView

        companion object {
            fun create(parent: ViewGroup): StoryShareDialogAudioViewHolder {
                return Right(ItemStoryShareDialogAudioRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    companion object {
        /**
         * Durations up to and including one minute print as whole seconds, truncated, so 45000
         * gives 45" and 60000 gives 60". Longer durations print minutes and two-digit seconds, so
         * 125000 gives 2 minutes and 5 seconds, printed as 2'05".
         */
        private fun formatDuration(duration: Long): String {
            val seconds = (duration / 1000 % 60).toInt()
            return if (duration <= 60 * 1000L) {
                "${duration / 1000}\""
            } else {
                val minutes = (duration / 1000 / 60).toInt()
                String.format("%1\$d'%2\$02d\"", minutes, seconds)
            }
        }
    }
}
