/*
 * Binds a plain text dialog bubble with the speaker's name, avatar and line of dialog. The
 * abstract base owns bind and reaches its views through abstract accessors. Left and Right map
 * those accessors onto their own layout bindings, and the adapter picks a side by calling the
 * matching companion create.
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
import com.velvoto.crucio.databinding.ItemStoryShareDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogTextRightBinding
import unnamed.DialogComposite
import app.image.ImageUrlBuilder
import screen.ScreenUtils

abstract class StoryShareDialogTextViewHolder constructor(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Avatar size in pixels, resolved once per holder when it is constructed and reused on every
     * bind.
     */
    private val avatarSize = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.avatar_size_mini)

    abstract fun nameView(): TextView
    abstract fun avatarView(): SimpleDraweeView
    abstract fun textView(): TextView

    fun bind(composite: DialogComposite) {
        nameView().text = composite.character?.name
        // A missing character passes a null uuid to the avatar URL builder and sets a null name,
        // which clears the name view.
        avatarView().setImageURI(ImageUrlBuilder.buildAvatarUrl(composite.character?.avatarUuid, avatarSize), avatarView().context)
        // Unlike the narration holder, this text is shown untrimmed; a null dialog or null text
        // empties the view.
        textView().text = composite.dialog?.text
    }

    class Left(private val binding: ItemStoryShareDialogTextLeftBinding) : StoryShareDialogTextViewHolder(binding) {
        override fun nameView() = binding.nameView
        override fun avatarView() = binding.avatarView
        override fun textView() = binding.textView

        companion object {
            fun create(parent: ViewGroup): StoryShareDialogTextViewHolder {
                return Left(ItemStoryShareDialogTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    class Right(private val binding: ItemStoryShareDialogTextRightBinding) : StoryShareDialogTextViewHolder(binding) {
        override fun nameView() = binding.nameView
        override fun avatarView() = binding.avatarView
        override fun textView() = binding.textView

        companion object {
            fun create(parent: ViewGroup): StoryShareDialogTextViewHolder {
                return Right(ItemStoryShareDialogTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }
}
