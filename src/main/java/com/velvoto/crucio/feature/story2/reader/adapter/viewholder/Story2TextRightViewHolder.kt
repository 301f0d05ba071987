/*
 * Binds a right-side dialog row by mapping its binding's views onto the abstract view slots of
 * Story2TextViewHolder, which holds all the binding logic.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvoto.crucio.databinding.ItemDialogTextRightBinding

class Story2TextRightViewHolder(
    binding: ItemDialogTextRightBinding,
    enableDialogComment: Boolean
) : Story2TextViewHolder(binding, enableDialogComment) {
    /**
     * These are the same slot mappings as the left row, so only the inflated layout differs
     * between the two sides.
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
        fun create(parent: ViewGroup, enableDialogComment: Boolean): Story2TextRightViewHolder {
            val binding = ItemDialogTextRightBinding.inflate(LayoutInflater.from(parent.context), parent)
            return Story2TextRightViewHolder(binding, enableDialogComment)
        }
    }
}
