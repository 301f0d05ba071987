/*
 * Shows a text message in the left-hand row layout, reusing the shared text holder's content and
 * mode handling. bind shifts the content 47dp along x when select mode turns on, and reset returns
 * it to zero.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvoto.crucio.feature.ai.detail.MessageComposite as Composite
import density.DensityUtils
import com.velvoto.crucio.databinding.ItemAiMessageTextLeftBinding

class AiMessageDetailTextLeftViewHolder(
    binding: ItemAiMessageTextLeftBinding
) : AiMessageDetailTextViewHolder(binding) {
    val contentLayout: ViewGroup = binding.contentLayout
    override val avatarView = binding.avatarView
    override val textView = binding.textView
    override val checkbox = binding.checkbox
    /**
     * Converted to pixels once per holder and used as the select-mode translation.
     */
    private val contentOffsetX = DensityUtils.dp2px(47f)

    override fun reset() {
        super.reset()
        contentLayout.translationX = 0f
    }

    override fun bind(dialogComposite: Composite, selectModeClick: AiMessageDetailAdapter.SelectListener) {
        super.bind(dialogComposite, selectModeClick)
        contentLayout.translationX = contentOffsetX
    }

    companion object Factory {
        fun create(parent: ViewGroup): AiMessageDetailTextLeftViewHolder {
            // Inflated without attaching to the parent, because RecyclerView attaches holder views
            // itself.
            val binding = ItemAiMessageTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiMessageDetailTextLeftViewHolder(binding)
        }
    }
}
