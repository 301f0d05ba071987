/*
 * Supplies the shared audio-row binding with the views of the right-hand audio item layout. Each
 * getter hands back one view from the generated binding. create inflates a fresh row for a
 * RecyclerView.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2AudioRightBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateImageView

/**
 * mBinding keeps the concrete binding type so the getters can reach its named views; the base
 * class receives the same object as a plain ViewBinding.
 */
class UgcDialogAudioRightViewHolder(private val mBinding: ItemUgcDialog2AudioRightBinding) : UgcDialogAudioViewHolder(mBinding) {
    override fun getBadgeView(): View = mBinding.badgeView

    override fun getAuthorAvatar(): SimpleDraweeView = mBinding.authorAvatarView

    override fun getAuthorName(): TextView = mBinding.authorNameView

    override fun getCharacterAvatar(): SimpleDraweeView = mBinding.characterAvatarView

    override fun getCharacterName(): TextView = mBinding.characterNameView

    override fun getAudioButton(): AudioPlayerButton = mBinding.audioButton

    override fun getBubbleView(): SkyStateImageView = mBinding.bubbleView

    companion object {
        /**
         * Inflates against the parent so its layout params apply, with attachToRoot false because
         * RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup): UgcDialogAudioRightViewHolder {
            return UgcDialogAudioRightViewHolder(
                ItemUgcDialog2AudioRightBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
