/*
 * Maps the left-hand text item layout onto the shared text-row binding. Its getters return the
 * author, character name, content and bubble views from the generated binding, and create inflates
 * a new row for a RecyclerView.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2TextLeftBinding
import li.etc.skywidget.button.SkyStateImageView

class UgcDialogTextLeftViewHolder(private val mBinding: ItemUgcDialog2TextLeftBinding) : UgcDialogTextViewHolder(mBinding) {
    override fun getBadgeView(): View = mBinding.badgeView

    override fun getAuthorAvatar(): SimpleDraweeView = mBinding.authorAvatarView

    override fun getAuthorName(): TextView = mBinding.authorNameView

    override fun getCharacterAvatar(): SimpleDraweeView = mBinding.characterAvatarView

    override fun getNameView(): TextView = mBinding.characterNameView

    override fun getContentView(): TextView = mBinding.contentView

    override fun getBubbleView(): SkyStateImageView = mBinding.bubbleView

    companion object {
        /**
         * Inflated against the parent for its layout params but not attached, since RecyclerView
         * attaches the row itself.
         */
        fun create(parent: ViewGroup): UgcDialogTextLeftViewHolder {
            return UgcDialogTextLeftViewHolder(
                ItemUgcDialog2TextLeftBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
