/*
 * Holds one read-log row's binding and the offset, in dp, that the adapter slides the story layout
 * to in selection mode. It also holds a StoryPageViewHolder presenter over the nested vertical
 * story binding, which is created only when it is first accessed. create inflates the row layout
 * using the parent's context.
 */
package com.velvoto.crucio.feature.storylist.readlog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryReadLogPageBinding
import kotlin.LazyThreadSafetyMode
import unnamed.FeatureFlags2
import unnamed.StoryPageViewHolder
import unnamed.dp

class ReadLogPageViewHolder(val binding: ItemStoryReadLogPageBinding) : RecyclerView.ViewHolder(binding.root) {
    val translationLimit = 40f.dp
    /**
     * NONE skips synchronization, so this should only be read from one thread, as the adapter's
     * bind does.
     */
    val presenterLazy = lazy(LazyThreadSafetyMode.NONE) {
        StoryPageViewHolder(binding.storyPageVerticalBinding, FeatureFlags2.FeatureFlagsHolder().instance)
    }

    companion object {
        fun create(parent: ViewGroup): ReadLogPageViewHolder {
            return ReadLogPageViewHolder(
                binding = ItemStoryReadLogPageBinding.inflate(LayoutInflater.from(parent.context), parent)!!
            )
        }
    }
}
