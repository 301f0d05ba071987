/*
 * Fills a section header row with the session title and a "more" button whose visibility follows
 * showMore; tapping the button reports the session's type through the callback passed to bind.
 */
package com.velvoto.crucio.ui.moment.publish.ai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentEditorRecommendSessionBinding
import unnamed.FeedItem2 as MomentEditorAiModel

class MomentEditorAiRecommendSessionViewHolder(
    val binding: ItemMomentEditorRecommendSessionBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): MomentEditorAiRecommendSessionViewHolder {
            val binding = ItemMomentEditorRecommendSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MomentEditorAiRecommendSessionViewHolder(binding)
        }
    }

    /**
     * The callback may be null, in which case the tap does nothing.
     */
    private fun dispatchMoreClick(onMoreClick: ((type: Int?) -> Unit)?, session: MomentEditorAiModel.Session, view: View) {
        onMoreClick?.invoke(session.type)
    }

    fun bind(session: MomentEditorAiModel.Session, onMoreClickListener: ((type: Int?) -> Unit)?) {
        binding.titleView.text = session.title
        binding.more.isVisible = session.showMore
        // The listener is attached even when the button is hidden and is replaced on every bind,
        // so a reused header reports the type of the session it currently shows.
        binding.more.setOnClickListener {
            dispatchMoreClick(onMoreClickListener, session, it)
        }
    }
}
