/*
 * Provides the right-aligned counterpart of the AI loading dialog row. Its only job is mapping the
 * views of its inflated binding onto the abstract properties that UgcDialogAiLoadingViewHolder
 * binds.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2AiLoadingRightBinding
import li.etc.skywidget.button.SkyStateImageView

class UgcDialogAiLoadingRightViewHolder(
    binding: ItemUgcDialog2AiLoadingRightBinding
) : UgcDialogAiLoadingViewHolder(binding) {

    companion object {
        fun create(parent: ViewGroup): UgcDialogAiLoadingRightViewHolder {
            return UgcDialogAiLoadingRightViewHolder(ItemUgcDialog2AiLoadingRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Like every override below, this is assigned after the base constructor runs, which works
     * because the base touches these views only while binding.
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
