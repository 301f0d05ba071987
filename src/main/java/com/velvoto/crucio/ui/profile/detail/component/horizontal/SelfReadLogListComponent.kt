/*
 * Profile row of the user's reading log, built on the shared horizontal list base. A tap on the
 * root calls onMoreClick. The adapter forwards item clicks, with a story and a string, to Callback
 * and carries fixed tracking data.
 */
package com.velvoto.crucio.ui.profile.detail.component.horizontal

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.profile.detail.adapter.readlog.HorizontalReadLogAdapter
import unnamed.StoryComposite

class SelfReadLogListComponent(private val callback: Callback) : BaseHorizontalStoryListComponent<StoryComposite>() {

    override fun setupRecyclerView(binding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        // super runs first so the binding is bound and the list is wired before the root listener
        // is added.
        super.setupRecyclerView(binding, lifecycleOwner)
        binding.root.setOnClickListener { callback.onMoreClick.invoke() }
    }

    /**
     * Called once, when the base first reads its lazy adapter; the narrower return type still
     * satisfies the base.
     */
    override fun createAdapter(): PageRecyclerDiffAdapter3<StoryComposite, *> {
        return HorizontalReadLogAdapter().apply {
            clickListener = callback.onItemClick
            setupTrackData(TrackData("我的"), "阅读记录", true)
        }
    }

    interface Callback {
        val onMoreClick: () -> Unit

        val onItemClick: (StoryComposite, String) -> Unit
    }
}
