/*
 * Binds a left-side dialog row by mapping its binding's views onto the abstract view slots of
 * Story2TextViewHolder, which does all the binding logic.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvoto.crucio.databinding.ItemDialogTextLeftBinding

class Story2TextLeftViewHolder(
    binding: ItemDialogTextLeftBinding,
    enableDialogComment: Boolean
) : Story2TextViewHolder(binding, enableDialogComment) {
    /**
     * contentView takes nameView and commentView takes textView, so the base class writes the
     * character name and the dialog text into these views.
     */
    override val avatarView = binding.avatarView
    override val contentView = binding.nameView
    override val commentView = binding.textView
    override val unreadButton = binding.commentCountButton

    companion object {
        /**
         * Inflates the row with parent as the container and passes the comment flag through
         * unchanged.
         */
        fun create(parent: ViewGroup, enableDialogComment: Boolean): Story2TextLeftViewHolder {
            val binding = ItemDialogTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent)
            return Story2TextLeftViewHolder(binding, enableDialogComment)
        }
    }
}
