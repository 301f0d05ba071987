package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemAiifInteractiveImageLeftBinding
import com.velvoto.crucio.databinding.ItemAiifInteractiveImageRightBinding
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFReadingIconView
import unnamed.DimenUtils

/**
 * Left and Right differ only in layout. Each maps its views onto the same abstract fields, so
 * binding code handles either side alike.
 */
sealed class AIIFInteractiveImageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    class Left(binding: ItemAiifInteractiveImageLeftBinding) : AIIFInteractiveImageViewHolder(binding) {
        override val captionText: TextView = binding.nameView
        override val imageView: SimpleDraweeView = binding.imageView
        override val readingIcon = binding.arrowView
    }

    class Right(binding: ItemAiifInteractiveImageRightBinding) : AIIFInteractiveImageViewHolder(binding) {
        override val captionText: TextView = binding.nameView
        override val imageView: SimpleDraweeView = binding.imageView
        override val readingIcon = binding.arrowView
    }

    abstract val imageView: SimpleDraweeView
    abstract val captionText: TextView
    abstract val readingIcon: AIIFReadingIconView

    /**
     * This is a 340dp fallback converted to pixels when the holder is built. It is a var, so it
     * can be changed per holder.
     */
    var defaultImageHeight = DimenUtils.dpToPx(340)
}
