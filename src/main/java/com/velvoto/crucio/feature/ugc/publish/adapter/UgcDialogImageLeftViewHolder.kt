/*
 * Maps the left-hand image item layout onto the shared image-row binding. Each getter returns one
 * view from the generated binding, including the picture view the base class resizes per dialog.
 * create inflates a new row.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2ImageLeftBinding
import li.etc.skywidget.button.SkyStateImageView

class UgcDialogImageLeftViewHolder(private val mBinding: ItemUgcDialog2ImageLeftBinding) : UgcDialogImageViewHolder(mBinding) {
    override fun getBadgeView(): View = mBinding.badgeView

    override fun getAuthorAvatar(): SimpleDraweeView = mBinding.authorAvatarView

    override fun getAuthorName(): TextView = mBinding.authorNameView

    override fun getCharacterAvatar(): SimpleDraweeView = mBinding.characterAvatarView

    override fun getCharacterName(): TextView = mBinding.characterNameView

    override fun getBubbleView(): SkyStateImageView = mBinding.bubbleView

    override fun getImageView(): SimpleDraweeView = mBinding.imageView

    companion object {
        /**
         * Inflated with the parent for layout params but not attached, as RecyclerView attaches
         * rows itself.
         */
        fun create(parent: ViewGroup): UgcDialogImageLeftViewHolder {
            return UgcDialogImageLeftViewHolder(
                ItemUgcDialog2ImageLeftBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
