package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemAiifDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiifDialogTextRightBinding
import com.velvoto.crucio.ui.loading.AiLoadingView
import unnamed.DimenUtils

sealed class AIIFDialogTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val nameView: TextView
    abstract val contentView: TextView
    abstract val loadingView: AiLoadingView
    abstract val retryView: View
    abstract val bubbleView: View

    /** Avatar request size in px (60dp, as the interactive holders). */
    val avatarSize = DimenUtils.dpToPx(60)

    class Left(binding: ItemAiifDialogTextLeftBinding) : AIIFDialogTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameView: TextView = binding.nameView
        override val contentView: TextView = binding.textView
        override val loadingView: AiLoadingView = binding.loadingView
        override val retryView: View = binding.reconnectButton
        override val bubbleView: View = binding.contentLayout
    }

    class Right(binding: ItemAiifDialogTextRightBinding) : AIIFDialogTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameView: TextView = binding.nameView
        override val contentView: TextView = binding.textView
        override val loadingView: AiLoadingView = binding.loadingView
        override val retryView: View = binding.reconnectButton
        override val bubbleView: View = binding.contentLayout
    }
}
