/*
 * Provides the left-aligned layout for an audio dialog row by inflating its own binding and
 * returning each view from an override of the base class's getter methods. Binding and playback
 * logic belong to UgcDialogAudioViewHolder, which reaches the layout only through these getters.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2AudioLeftBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton

/**
 * The binding is kept as a private property here because the getters below read from it on every
 * call.
 */
class UgcDialogAudioLeftViewHolder(
    private val binding: ItemUgcDialog2AudioLeftBinding
) : UgcDialogAudioViewHolder(binding) {

    companion object {
        fun create(parent: ViewGroup): UgcDialogAudioLeftViewHolder {
            // Inflated without attaching to parent, since RecyclerView attaches item views itself.
            return UgcDialogAudioLeftViewHolder(ItemUgcDialog2AudioLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Each getter hands the matching view from the inflated binding. The base class works only
     * through these getters.
     */
    override fun getAvatarView(): SimpleDraweeView = binding.avatarView

    override fun getNameView(): TextView = binding.nameView

    /**
     * Returns the same button instance on every call, because it is read straight from the binding
     * each time.
     */
    override fun getAudioPlayButton(): AudioPlayerButton = binding.audioPlayButton

    override fun getAiLabelView(): View = binding.aiLabelView

    override fun getEditorView(): ImageView = binding.editorView

    override fun getAuthorAvatarView(): SimpleDraweeView = binding.authorAvatarView

    override fun getAuthorNameView(): TextView = binding.authorNameView
}
