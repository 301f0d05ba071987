package com.velvoto.crucio.feature.profile.detail.component.horizontal

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.feature.profile.detail.adapter.readlog.HorizontalReadLogAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import ed.PickCollectionItemFactory
import fa.StoryTab

/**
 * Horizontal row of reading history entries; tapping the section opens the full history.
 */
class SelfReadLogListComponent(val callback: Callback) : BaseHorizontalStoryListComponent<PickCollectionItemFactory>() {

    override fun bindView(binding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.root.setOnClickListener {
            callback.getHeaderClickListener().invoke()
        }
    }

    override fun createPageAdapter(): PageRecyclerDiffAdapter3 {
        return HorizontalReadLogAdapter().apply {
            setItemClickListener(callback.getItemClickListener())
            // Header tab and title are set once, when the lazy adapter is first built.
            setHeader(StoryTab("我的"), "阅读记录", true)
        }
    }

    interface Callback {
        fun getItemClickListener(): (PickCollectionItemFactory, View) -> Unit
        fun getHeaderClickListener(): () -> Unit
    }
}
