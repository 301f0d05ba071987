/*
 * Gives the adapter one type for both text bubble layouts, with Left and Right mapping their
 * binding views onto shared avatar and text properties.
 */
package com.velvoto.crucio.feature.story.share.image.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryShareDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogTextRightBinding
import unnamed.DimenUtils

abstract class StoryShareDialogTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val contentText: TextView
    abstract val nameText: TextView

    /**
     * Avatar thumbnail size in pixels, read once per holder from the application context.
     */
    val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_40)

    class Left(binding: ItemStoryShareDialogTextLeftBinding) : StoryShareDialogTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        // In both subclasses contentText points at the layout's nameView and nameText at its
        // textView. The adapter's writes therefore put the character name in nameView and the
        // dialog text in textView.
        override val contentText: TextView = binding.nameView
        override val nameText: TextView = binding.textView
    }

    class Right(binding: ItemStoryShareDialogTextRightBinding) : StoryShareDialogTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val contentText: TextView = binding.nameView
        override val nameText: TextView = binding.textView
    }
}
