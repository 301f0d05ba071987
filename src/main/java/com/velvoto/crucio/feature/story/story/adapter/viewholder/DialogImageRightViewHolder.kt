/*
 * Plugs the right-hand image dialog layout into DialogImageViewHolder by exposing that layout's
 * comment button, avatar, name text and image views. All binding work happens in the inherited
 * bind.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogImageRightBinding
import li.etc.skywidget.button.SkyStateThemeButton

class DialogImageRightViewHolder constructor(binding: ItemDialogImageRightBinding, enableDialogComment: Boolean) : DialogImageViewHolder(binding, enableDialogComment) {
    override val commentButton: SkyStateThemeButton = binding.commentButton
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val contentView: TextView = binding.contentView
    override val imageView: SimpleDraweeView = binding.imageView

    companion object
}
