/*
 * Shows one left-side text entry of a dialog list in a RecyclerView: the entry text, the
 * character's name and avatar, and an author row of user avatar and name. The factory inflates the
 * layout, then bind fills the views and calls bindAuthor to show or hide the author row.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcDialog2TextLeftBinding

import unnamed.UgcDialogComposite as DialogComposite


import unnamed.DimenUtils

import image.ImageUrls
import unnamed.dp

class UgcDialog2TextLeftViewHolder(private val binding: ItemUgcDialog2TextLeftBinding) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.ItemBinder {
    /**
     * Read once per holder from the app context and passed as the requested size when the
     * character avatar URL is built.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.ugc_dialog_avatar_size)

    private val avatarCornerRadius = 12.dp()

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        binding.textView.text = dialogComposite.dialog.text
        binding.authorView.text = dialogComposite.character.name
        binding.avatarView.setImageURI(ImageUrls.ImageUrlBuilder.getImageUrl(dialogComposite.character.avatarUuid, avatarSize))

        bindAuthor(dialogComposite, isSame)

        binding.textMessageCardLayout.setOnClickListener {
            dialogItemCallback?.onDialogClick(binding.textView, dialogComposite)
        }
    }

    override fun bindAuthor(composite: DialogComposite, isSame: Boolean) {
        // Visibility is reset on every bind, so a recycled holder hides the author row again when
        // isSame is true; the hidden views keep the previous avatar and name.
        binding.authorAvatarView.isVisible = !isSame
        binding.authorNameView.isVisible = !isSame

        if (!isSame) {
            binding.authorAvatarView.setImageURI(ImageUrls.ImageUrlBuilder.getAvatarUrl(composite.user.avatarUuid, avatarCornerRadius))
            binding.authorNameView.text = App.getContext().getString(R.string.ugc_group_chat_title_left, composite.user.name)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): UgcDialog2TextLeftViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to its parent itself.
            return UgcDialog2TextLeftViewHolder(ItemUgcDialog2TextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
