/*
 * Lists StoryComposite chapters for the debug preview. Rows come from the SimpleDiffAdapter
 * differ; each shows its storyIndexTitle and gets a MultiActionClickListener built from this
 * adapter, the item and action code 1.
 */
package com.velvoto.crucio.feature.ai_if.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvoto.crucio.databinding.ItemAiifDebugPreviewChapterBinding
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.MultiActionClickListener
import unnamed.StoryComposite

class AIIFDebugChapterAdapter : SimpleDiffAdapter<StoryComposite, androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    var listener: FragmentErrorHandler? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AIIFDebugChapterViewHolder(
            ItemAiifDebugPreviewChapterBinding.inflate(
                inflater,
                parent
            )
        )
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder creates only AIIFDebugChapterViewHolder rows,
        // with no view-type switch.
        val vh = holder as AIIFDebugChapterViewHolder

        val item = differ.getItem(position) as StoryComposite

        vh.binding.titleView.text = item.storyIndexTitle

        // A new listener is set on every bind, so a recycled row reports its current item, not a
        // stale one.
        vh.itemView.setOnClickListener(MultiActionClickListener(this, item, 1))
    }
}
