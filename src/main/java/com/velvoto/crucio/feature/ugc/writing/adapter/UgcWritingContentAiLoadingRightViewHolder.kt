/*
 * Supplies the right-hand layout's views to the shared pending-content holder, whose bind does all
 * the work. The character name goes into nameView, and textView serves as the error view.
 */
package com.velvoto.crucio.feature.ugc.writing.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog3AiLoadingRightBinding
import com.velvoto.crucio.ui.loading.AiLoadingView
import li.etc.skywidget.button.SkyStateImageView

class UgcWritingContentAiLoadingRightViewHolder(
    binding: ItemUgcDialog3AiLoadingRightBinding,
) : UgcWritingContentAiLoadingViewHolder(binding) {

    /**
     * Each view is read from the binding once, at construction, so bind always finds these set.
     */
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val contentView: TextView = binding.nameView
    override val contentContainer: View = binding.contentLayout
    override val statusIcon: SkyStateImageView = binding.editorView
    override val authorLayout: LinearLayout = binding.authorLayout
    override val authorAvatar: SimpleDraweeView = binding.authorAvatarView
    override val authorName: TextView = binding.authorNameView
    override val loadingView: AiLoadingView = binding.loadingView
    override val errorView: TextView = binding.textView

    companion object
}
