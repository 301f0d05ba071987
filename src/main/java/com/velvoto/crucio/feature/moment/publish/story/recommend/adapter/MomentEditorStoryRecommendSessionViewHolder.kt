/*
 * Binds one section header row: it shows the title, shows the more control only when the section
 * has more entries, and attaches a click handler built from the listener and the session. The
 * companion invoke lets callers write MomentEditorStoryRecommendSessionViewHolder(parent) to
 * inflate the header layout and wrap its binding in one step.
 */
package com.velvoto.crucio.feature.moment.publish.story.recommend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentEditorRecommendSessionBinding
import unnamed.ClickDispatcher5
import unnamed.FeedItem3 as FeedItem
import unnamed.MomentStoryRecommendLambda

internal class MomentEditorStoryRecommendSessionViewHolder(private val binding: ItemMomentEditorRecommendSessionBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(session: FeedItem.Session, listener: MomentStoryRecommendLambda?) {
        binding.textView.text = session.title
        // GONE rather than INVISIBLE, so a hidden control takes up no space in the header.
        binding.moreView.visibility = if (session.showMore) View.VISIBLE else View.GONE
        // A fresh handler is set on each bind, even when the control is hidden or the listener is
        // null, so it always carries the current session.
        binding.moreView.setOnClickListener(ClickDispatcher5(listener, session, 11))
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds item views to the parent itself.
         */
        operator fun invoke(parent: ViewGroup) = MomentEditorStoryRecommendSessionViewHolder(ItemMomentEditorRecommendSessionBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_moment_editor_recommend_session, parent, false)))
    }
}
