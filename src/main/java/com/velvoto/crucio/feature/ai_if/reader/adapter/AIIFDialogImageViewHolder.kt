package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemAiifDialogImageLeftBinding
import com.velvoto.crucio.databinding.ItemAiifDialogImageRightBinding
import unnamed.DimenUtils

sealed class AIIFDialogImageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val nameView: TextView
    abstract val imageView: SimpleDraweeView

    /** Avatar request size in px (60dp, as the interactive holders). */
    val avatarSize = DimenUtils.dpToPx(60)

    /** Widest the image may be shown, set by the adapter from the window width on each bind. */
    var maxImageWidth = 0

    class Left(binding: ItemAiifDialogImageLeftBinding) : AIIFDialogImageViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameView: TextView = binding.nameView
        override val imageView: SimpleDraweeView = binding.imageView
    }

    class Right(binding: ItemAiifDialogImageRightBinding) : AIIFDialogImageViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameView: TextView = binding.nameView
        override val imageView: SimpleDraweeView = binding.imageView
    }
}
