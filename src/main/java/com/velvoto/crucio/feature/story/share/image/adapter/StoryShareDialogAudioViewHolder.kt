/*
 * Gives the adapter one type for both audio bubble layouts. Left and Right each map their
 * binding's avatar, name and duration views onto the same abstract properties. The adapter binds
 * through those properties without knowing which side it has.
 */
package com.velvoto.crucio.feature.story.share.image.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryShareDialogAudioLeftBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogAudioRightBinding
import unnamed.DimenUtils

abstract class StoryShareDialogAudioViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val titleText: TextView
    abstract val durationText: TextView

    /**
     * Read once per holder from the application context and passed as the size of the avatar
     * thumbnail request.
     */
    val avatarSize: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_40)

    class Left(binding: ItemStoryShareDialogAudioLeftBinding) : StoryShareDialogAudioViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val titleText: TextView = binding.nameView
        override val durationText: TextView = binding.durationView
    }

    class Right(binding: ItemStoryShareDialogAudioRightBinding) : StoryShareDialogAudioViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val titleText: TextView = binding.nameView
        override val durationText: TextView = binding.durationView
    }
}
