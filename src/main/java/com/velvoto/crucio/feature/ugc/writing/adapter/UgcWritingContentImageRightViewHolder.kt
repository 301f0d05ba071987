package com.velvoto.crucio.feature.ugc.writing.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog3ImageRightBinding
import li.etc.skywidget.button.SkyStateButton
import li.etc.skywidget.button.SkyStateImageView
import li.etc.skywidget.cardlayout.CardFrameLayout

/**
 * Right-hand layout for the shared image row. It maps the same binding fields as the left-hand
 * holder, so both sides render through one bind.
 */
class UgcWritingContentImageRightViewHolder(
    binding: ItemUgcDialog3ImageRightBinding) : UgcWritingContentImageViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView

    override val titleView: TextView = binding.nameView

    override val imageCardView: CardFrameLayout = binding.imageLayout

    override val contentImageView: SimpleDraweeView = binding.imageView

    override val actionIconView: SkyStateImageView = binding.editorView

    override val authorLayout: LinearLayout = binding.authorLayout

    override val authorAvatarView: SimpleDraweeView = binding.authorAvatarView

    override val authorNameView: TextView = binding.authorNameView

    override val stateButton: SkyStateButton = binding.aiLabelView

    companion object
}
