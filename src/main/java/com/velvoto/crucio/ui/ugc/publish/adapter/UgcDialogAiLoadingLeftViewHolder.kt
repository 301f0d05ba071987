/*
 * Provides the left-aligned layout for an AI loading dialog row by inflating its own binding and
 * handing each view to the abstract properties. All binding, state switching and click handling
 * come from UgcDialogAiLoadingViewHolder.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2AiLoadingLeftBinding
import li.etc.skywidget.button.SkyStateImageView

class UgcDialogAiLoadingLeftViewHolder(
    binding: ItemUgcDialog2AiLoadingLeftBinding
) : UgcDialogAiLoadingViewHolder(binding) {

    companion object {
        fun create(parent: ViewGroup): UgcDialogAiLoadingLeftViewHolder {
            return UgcDialogAiLoadingLeftViewHolder(ItemUgcDialog2AiLoadingLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * These overrides are initialized only after the base constructor has finished, so the base
     * class reads them in bind and bindAuthor but never during construction.
     */
    override val avatarView: SimpleDraweeView = binding.avatarView

    override val nameView: TextView = binding.nameView

    override val contentLayout: View = binding.contentLayout

    override val editorView: SkyStateImageView = binding.editorView

    override val authorAvatarView: SimpleDraweeView = binding.authorAvatarView

    override val authorNameView: TextView = binding.authorNameView

    override val loadingView: View = binding.loadingView

    override val textView: TextView = binding.textView
}
