/*
 * Gives the adapter one type for both image bubble layouts. Left and Right expose their avatar,
 * name and image views through shared abstract properties.
 */
package com.velvoto.crucio.feature.story.share.image.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryShareDialogImageLeftBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogImageRightBinding
import unnamed.DimenUtils

abstract class StoryShareDialogImageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val titleText: TextView
    abstract val imageView: SimpleDraweeView

    /**
     * Avatar thumbnail size, read once per holder from the application context.
     */
    val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_40)
    /**
     * Starts at 340 dp and is reassigned on every bind from the available width before the image
     * is sized against it, so the default only holds until the first bind.
     */
    var imageWidth: Int = DimenUtils.dpToPx(340)

    class Left(binding: ItemStoryShareDialogImageLeftBinding) : StoryShareDialogImageViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val titleText: TextView = binding.nameView
        override val imageView: SimpleDraweeView = binding.imageView
    }

    class Right(binding: ItemStoryShareDialogImageRightBinding) : StoryShareDialogImageViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val titleText: TextView = binding.nameView
        override val imageView: SimpleDraweeView = binding.imageView
    }
}
