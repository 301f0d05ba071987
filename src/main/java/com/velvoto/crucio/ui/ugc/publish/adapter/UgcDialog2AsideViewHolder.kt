/*
 * Binds a text-only dialog entry into a RecyclerView row. bind sets the text, passes the author
 * header to bindAuthor, and sends taps on the click area to the adapter callback, with the text
 * view as the source view.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcDialog2AsideBinding
import unnamed.UgcDialogComposite as DialogComposite
import density.DensityUtils
import imageurl.ImageUrls

class UgcDialog2AsideViewHolder(private val binding: ItemUgcDialog2AsideBinding) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.ItemBinder {
    /**
     * Pixel radius computed once per holder and reused for every author avatar URL.
     */
    private val cornerRadius = DensityUtils.dp(12)

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        binding.textView.text = dialogComposite.dialog.text
        bindAuthor(dialogComposite, isSame)

        binding.clickView.setOnClickListener {
            dialogItemCallback?.onDialogClick(binding.textView, dialogComposite)
        }
    }

    /**
     * Visibility is set on both paths before the early return, so a reused holder never keeps a
     * header from an earlier item. When isSame is true, nothing is loaded.
     */
    override fun bindAuthor(composite: DialogComposite, isSame: Boolean) {
        binding.authorAvatarView.isVisible = !isSame
        binding.authorNameView.isVisible = !isSame
        if (isSame) {
            return
        }

        binding.authorAvatarView.setImageURI(ImageUrls.ImageUrlBuilder.getAuthorAvatarUrl(composite.user.avatarUuid, cornerRadius))
        binding.authorNameView.text = App.context.getString(R.string.author_name_format, composite.user.name)
    }

    companion object Factory {
        fun create(parent: ViewGroup): UgcDialog2AsideViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = ItemUgcDialog2AsideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UgcDialog2AsideViewHolder(binding)
        }
    }
}
