/*
 * Supplies the views of the ItemUgcDialog2AudioRightBinding layout to UgcDialogAudioViewHolder,
 * which does all the binding. Each getter returns the matching binding field, so the base class
 * never depends on this binding type. Instances are made through create.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2AudioRightBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton

class UgcDialogAudioRightViewHolder(
    private val viewBinding: ItemUgcDialog2AudioRightBinding
) : UgcDialogAudioViewHolder(viewBinding) {
    override fun getAvatarView(): SimpleDraweeView {
        return viewBinding.avatarView
    }

    override fun getNameView(): TextView {
        return viewBinding.nameView
    }

    override fun getAudioPlayButton(): AudioPlayerButton {
        return viewBinding.audioPlayButton
    }

    override fun getEditorView(): ImageView {
        return viewBinding.editorView
    }

    override fun getAuthorAvatarView(): SimpleDraweeView {
        return viewBinding.authorAvatarView
    }

    override fun getAuthorNameView(): TextView {
        return viewBinding.authorNameView
    }

    override fun getAiLabelView(): View {
        return viewBinding.aiLabelView
    }

    companion object {
        fun create(parent: ViewGroup): UgcDialogAudioRightViewHolder {
            // Inflating against parent gives the root layout params from the RecyclerView.
            // attachToRoot is false because RecyclerView adds item views itself, and adding a view
            // that already has a parent throws.
            val viewBinding = ItemUgcDialog2AudioRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UgcDialogAudioRightViewHolder(viewBinding)
        }
    }
}
