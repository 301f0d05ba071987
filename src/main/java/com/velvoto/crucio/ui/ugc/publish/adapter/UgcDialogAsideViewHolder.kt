/*
 * Shows a plain-text aside dialog row with the dialog's text, an optional AI label and an author
 * header. bind sets the label and text, calls bindAuthor, and then points the editor button's
 * click at the companion's onItemClick, which reports textView as the clicked view.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import unnamed.UgcDialogComposite as UgcDialog2Composite
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageUrlBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.ItemUgcDialog2AsideBinding
import unnamed.dp

class UgcDialogAsideViewHolder(
    private val binding: ItemUgcDialog2AsideBinding
) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.BindableItem {

    companion object {
        fun create(parent: ViewGroup): UgcDialogAsideViewHolder {
            return UgcDialogAsideViewHolder(ItemUgcDialog2AsideBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        private fun onItemClick(dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?, holder: UgcDialogAsideViewHolder, dialogComposite: UgcDialog2Composite, it: View) {
            // The callback receives textView as the anchor view instead of the editor button;
            // nothing happens when the callback is null.
            dialogItemCallback?.onDialogClick(holder.binding.textView, dialogComposite)
        }
    }

    /**
     * Passed as the second argument of buildAvatarUrl for the author avatar.
     */
    private val cornerRadius = 12.dp

    override fun bindAuthor(composite: UgcDialog2Composite, isSameAuthor: Boolean) {
        // The author header is hidden when the dialog has the same author as the previous one
        binding.authorAvatarView.isGone = isSameAuthor
        binding.authorNameView.isGone = isSameAuthor

        if (!isSameAuthor) {
            binding.authorAvatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(composite.user.avatarUuid, cornerRadius))
            binding.authorNameView.text = App.getContext().getString(2131888504, composite.user.name)
        }
    }

    override fun bind(
        dialogComposite: UgcDialog2Composite,
        isSame: Boolean,
        dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?
    ) {
        // isAiGenerated is compared with == true, so both null and false hide the label.
        binding.aiLabelView.isVisible = dialogComposite.dialog.isAiGenerated == true

        binding.textView.text = dialogComposite.dialog.text

        bindAuthor(dialogComposite, isSame)

        // The listener is rebound on each bind so that it uses the current composite and callback.
        binding.editorView.setOnClickListener {
            onItemClick(dialogItemCallback, this, dialogComposite, it)
        }
    }
}
