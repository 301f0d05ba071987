/*
 * Shows an aside dialog row whose AI content is either still loading or has failed. When the
 * dialog's errorMsg is null or empty, the row shows the loading view; otherwise it hides the
 * loader and shows the message, restyling the editor button in each case. bind then calls
 * bindAuthor to show or hide the author header, and finally rewires the editor button so that
 * clicks reach the adapter callback through the companion's onItemClick.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import unnamed.UgcDialogComposite as UgcDialog2Composite
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageUrlBuilder
import com.dalrilor.ad.R
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.ItemUgcDialog2AiLoadingAsideBinding
import unnamed.dp

class UgcDialogAiLoadingAsideViewHolder(
    private val binding: ItemUgcDialog2AiLoadingAsideBinding
) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.BindableItem {

    companion object {
        fun create(parent: ViewGroup): UgcDialogAiLoadingAsideViewHolder {
            // The binding is inflated with attachToRoot false because RecyclerView attaches item
            // views itself; passing parent still lets the root's layout params resolve against it.
            return UgcDialogAiLoadingAsideViewHolder(ItemUgcDialog2AiLoadingAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Reports contentLayout as the clicked view, not the tapped editor button passed as it;
         * nothing happens when the callback is null.
         */
        private fun onItemClick(dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?, holder: UgcDialogAiLoadingAsideViewHolder, dialogComposite: UgcDialog2Composite, it: View) {
            dialogItemCallback?.onDialogClick(holder.binding.contentLayout, dialogComposite)
        }
    }

    /**
     * Used as the second argument of buildAvatarUrl for the author avatar.
     */
    private val cornerRadius = 12.dp

    override fun bindAuthor(composite: UgcDialog2Composite, isSameAuthor: Boolean) {
        // The author header is hidden when the dialog has the same author as the previous one
        binding.authorAvatarView.isGone = isSameAuthor
        binding.authorNameView.isGone = isSameAuthor

        // The header is filled only when it is visible; a hidden header keeps whatever a recycled
        // row left in it.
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
        // The loading state is chosen purely by errorMsg: null or "" means still loading, and any
        // other text is shown as the error.
        val content = dialogComposite.dialog.errorMsg
        if (content.isNullOrEmpty()) {
            binding.loadingView.isVisible = true
            binding.textView.isGone = true
            // Both branches set the colour and the tint, so a recycled holder never keeps the
            // other state's styling.
            binding.editorView.changeColor(2131099848)
            ImageViewCompat.setImageTintList(binding.editorView, ContextCompat.getColorStateList(binding.editorView.context, 2131100914))
        } else {
            binding.loadingView.isGone = true
            binding.textView.isVisible = true
            binding.textView.text = content
            binding.editorView.changeColor(2131099829)
            ImageViewCompat.setImageTintList(binding.editorView, ContextCompat.getColorStateList(binding.editorView.context, R.color.white))
        }

        bindAuthor(dialogComposite, isSame)

        // The listener is replaced on every bind so that it captures this item's composite and
        // callback rather than those of an earlier item bound to the same holder.
        binding.editorView.setOnClickListener {
            onItemClick(dialogItemCallback, this, dialogComposite, it)
        }
    }
}
