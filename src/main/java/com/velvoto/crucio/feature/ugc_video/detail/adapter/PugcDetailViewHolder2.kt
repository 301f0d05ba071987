/*
 * Holds the binding for one story row plus two values the adapter reads while binding: the cover's
 * corner radius, 75 dp in pixels, and the ContentActionListener the adapter assigns on every bind,
 * null before the first.
 */
package com.velvoto.crucio.feature.ugc_video.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemPugcDetail2Binding
import unnamed.DimenUtils
import com.velvoto.crucio.feature.ugc_video.detail.ContentActionListener

class PugcDetailViewHolder2(
    val binding: ItemPugcDetail2Binding,
) : RecyclerView.ViewHolder(
    binding.root
) {
    val cornerRadius: Int = DimenUtils.dpToPx(75)

    var clickListener: ContentActionListener? = null

    companion object {
        /**
         * Inflates the row layout with the parent's context.
         */
        fun create(parent: ViewGroup): PugcDetailViewHolder2 {
            return PugcDetailViewHolder2(
                ItemPugcDetail2Binding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
