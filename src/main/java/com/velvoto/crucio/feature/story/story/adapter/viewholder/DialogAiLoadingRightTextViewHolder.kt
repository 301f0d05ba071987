/*
 * Right-side layout of the AI loading bubble. It maps its binding's avatar, name, bubble and
 * loading views onto the abstract members that DialogAiLoadingTextViewHolder.bind fills in and
 * styles.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogAiLoadingRightBinding
import com.velvoto.crucio.ui.loading.AiLoadingView

class DialogAiLoadingRightTextViewHolder(
    binding: ItemDialogAiLoadingRightBinding
) : DialogAiLoadingTextViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val textView: TextView = binding.nameView
    override val container: FrameLayout = binding.bubbleLayout
    override val loadingView: AiLoadingView = binding.loadingView

    companion object
}
