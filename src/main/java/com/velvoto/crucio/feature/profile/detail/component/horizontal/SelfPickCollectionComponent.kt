package com.velvoto.crucio.feature.profile.detail.component.horizontal

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory.HorizontalPickCollectionAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import fa.StoryTab
import zg.PickCollection

/**
 * Horizontal row of the user's Pick collections, with a fixed header cell in the adapter.
 */
class SelfPickCollectionComponent(val callback: Callback) : BaseHorizontalStoryListComponent<PickCollection>() {

    override fun bindView(binding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.root.setOnClickListener {
            callback.getHeaderClickListener().invoke()
        }
    }

    override fun createPageAdapter(): PageRecyclerDiffAdapter3 {
        return HorizontalPickCollectionAdapter().apply {
            setItemClickListener(callback.getItemClickListener())
            // The header is configured once when the adapter is lazily created, not on every bind.
            setHeader(StoryTab("我的"), "我的快Pick", true)
        }
    }

    interface Callback {
        fun getItemClickListener(): (PickCollection, View) -> Unit
        fun getHeaderClickListener(): () -> Unit
    }
}
