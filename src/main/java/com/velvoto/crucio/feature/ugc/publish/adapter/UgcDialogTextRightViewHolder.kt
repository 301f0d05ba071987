/*
 * Supplies the views of the ItemUgcDialog2TextRightBinding layout to the abstract view slots of
 * UgcDialogTextViewHolder, so all binding and theming comes from the base class.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.databinding.ItemUgcDialog2TextRightBinding

class UgcDialogTextRightViewHolder(binding: ItemUgcDialog2TextRightBinding) : UgcDialogTextViewHolder(binding) {
    override val authorAvatar = binding.authorAvatarView
    override val authorName = binding.authorNameView
    override val editButton: View = binding.editButton
    override val avatar = binding.avatarView
    override val titleView = binding.titleView
    override val textView = binding.textView
    override val moreButton = binding.moreView

    companion object Factory {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches item views itself, while
         * parent still supplies the layout params.
         */
        fun create(parent: ViewGroup): UgcDialogTextRightViewHolder {
            return UgcDialogTextRightViewHolder(ItemUgcDialog2TextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
