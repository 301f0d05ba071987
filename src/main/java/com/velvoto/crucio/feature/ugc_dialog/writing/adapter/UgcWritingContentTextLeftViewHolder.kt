/*
 * Gives UgcWritingContentTextViewHolder the views of the left-side text row; all binding happens
 * in that base class. Each abstract view maps to its matching view in
 * ItemUgcDialog3TextLeftBinding, with editorView as bubbleView and aiLabelView as actionButton.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog3TextLeftBinding
import li.etc.skywidget.button.SkyStateButton
import li.etc.skywidget.button.SkyStateImageView

class UgcWritingContentTextLeftViewHolder(binding: ItemUgcDialog3TextLeftBinding) : UgcWritingContentTextViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView

    override val nameView: TextView = binding.nameView

    override val contentView: TextView = binding.textView

    /**
     * The base bind attaches the tap listener to bubbleView, so on this row taps on editorView
     * reach the callback.
     */
    override val bubbleView: SkyStateImageView = binding.editorView

    override val authorContainer: LinearLayout = binding.authorLayout

    override val authorAvatarView: SimpleDraweeView = binding.authorAvatarView

    override val authorNameView: TextView = binding.authorNameView

    override val actionButton: SkyStateButton = binding.aiLabelView
}
