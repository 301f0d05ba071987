/*
 * Renders one section header row. bind writes the session title, shows or hides the "more" button
 * according to showMore, and makes that button report session.type to the lambda it receives.
 * Factory inflates the binding without attaching it to parent, so RecyclerView adds the row
 * itself.
 */
package com.velvoto.crucio.ui.moment.publish.story.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentEditorRecommendSessionBinding
import unnamed.FeedItem3 as MomentEditorStoryModel

class MomentEditorStoryRecommendSessionViewHolder(val binding: ItemMomentEditorRecommendSessionBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(session: MomentEditorStoryModel.Session, onMoreClickListener: ((Int?) -> Unit)?) {
        binding.title.text = session.title
        binding.more.isVisible = session.showMore
        // The listener is replaced on every bind, so a recycled holder never reports an earlier
        // session's type. A null lambda makes the click do nothing.
        binding.more.setOnClickListener {
            onMoreClickListener?.invoke(session.type)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): MomentEditorStoryRecommendSessionViewHolder {
            return MomentEditorStoryRecommendSessionViewHolder(
                ItemMomentEditorRecommendSessionBinding.inflate(
                    /* inflater = */ LayoutInflater.from(parent.context),
                    /* parent = */ parent,
                    /* attachToParent = */ false
                )
            )
        }
    }
}
