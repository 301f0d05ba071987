/*
 * Right-side variant of the AI loading item. Only the inflated layout differs from the left one.
 * Binding, state switching and theming are all inherited from UgcDialogAiLoadingViewHolder through
 * the overridden view properties.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2AiLoadingRightBinding
import li.etc.skywidget.button.SkyStateImageView

class UgcDialogAiLoadingRightViewHolder(binding: ItemUgcDialog2AiLoadingRightBinding) : UgcDialogAiLoadingViewHolder(binding) {
    override val characterAvatar: SimpleDraweeView = binding.characterAvatar
    override val characterName: TextView = binding.characterName
    override val bubbleView: View = binding.bubbleLayout
    override val actionButton: SkyStateImageView = binding.actionButton
    override val authorAvatar: SimpleDraweeView = binding.authorAvatar
    override val authorName: TextView = binding.authorName
    override val loadingView: View = binding.loadingView
    override val errorText: TextView = binding.errorText

    companion object {
        /**
         * Passing parent supplies layout params, while attachToRoot false leaves adding the view
         * to RecyclerView; each call creates a fresh binding.
         */
        fun create(parent: ViewGroup): UgcDialogAiLoadingRightViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewBinding = ItemUgcDialog2AiLoadingRightBinding.inflate(inflater, parent, false)
            return UgcDialogAiLoadingRightViewHolder(viewBinding)
        }
    }
}
