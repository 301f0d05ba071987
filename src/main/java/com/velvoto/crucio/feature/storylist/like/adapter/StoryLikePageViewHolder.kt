/*
 * Holds one liked-story row's inflated binding and creates its StoryPageViewHolder presenter from
 * the nested vertical binding only when it is first used. create inflates the row layout using the
 * parent's context.
 */
package com.velvoto.crucio.feature.storylist.like.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryLikePageBinding
import unnamed.FeatureFlags2
import unnamed.StoryPageViewHolder

class StoryLikePageViewHolder constructor(
    val binding: ItemStoryLikePageBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder with no locking, then reused on every bind of this holder.
     */
    val presenter: StoryPageViewHolder by lazy(LazyThreadSafetyMode.NONE) { StoryPageViewHolder(binding.storyPageVerticalBinding, FeatureFlags2.FeatureFlagsHolder().instance) }

    companion object {
        fun create(parent: ViewGroup): StoryLikePageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemStoryLikePageBinding.inflate(inflater, parent)!!
            return StoryLikePageViewHolder(binding)
        }
    }
}
