/*
 * Shows one right-side text entry of a dialog list in a RecyclerView, filling the same views as
 * the left-side holder from a dialog composite. The author row appears only when isSame is false,
 * and a tap on the message card is sent to the optional callback along with the text view.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcDialog2TextRightBinding

import unnamed.UgcDialogComposite as DialogComposite


import unnamed.DimenUtils

import image.ImageUrls
import unnamed.dp

class UgcDialog2TextRightViewHolder(private val binding: ItemUgcDialog2TextRightBinding) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.ItemBinder {
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.ugc_dialog_avatar_size)

    /**
     * Passed to the avatar URL builder for the user avatar in the author row; 12.dp() gives the
     * pixel value for a 12dp radius.
     */
    private val avatarCornerRadius = 12.dp()

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        binding.textView.text = dialogComposite.dialog.text
        binding.authorView.text = dialogComposite.character.name
        binding.avatarView.setImageURI(ImageUrls.ImageUrlBuilder.getImageUrl(dialogComposite.character.avatarUuid, avatarSize))

        bindAuthor(dialogComposite, isSame)

        // Each bind replaces the listener, so a tap reports the composite bound last. With a null
        // callback the tap does nothing.
        binding.textMessageCardLayout.setOnClickListener {
            dialogItemCallback?.onDialogClick(binding.textView, dialogComposite)
        }
    }

    override fun bindAuthor(composite: DialogComposite, isSame: Boolean) {
        binding.authorAvatarView.isVisible = !isSame
        binding.authorNameView.isVisible = !isSame

        // When isSame is true the URL and text are not rebuilt, because the views were just
        // hidden.
        if (!isSame) {
            binding.authorAvatarView.setImageURI(ImageUrls.ImageUrlBuilder.getAvatarUrl(composite.user.avatarUuid, avatarCornerRadius))
            binding.authorNameView.text = App.getContext().getString(R.string.ugc_group_chat_title_left, composite.user.name)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): UgcDialog2TextRightViewHolder {
            return UgcDialog2TextRightViewHolder(ItemUgcDialog2TextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
