/*
 * Horizontal list of read-log entries, shaped like the pick collection section. It reuses the base
 * list component and supplies a HorizontalReadLogAdapter with tracking data. Item and section taps
 * go to Callback.
 */
package com.velvoto.crucio.feature.profile.detail.component.horizontal

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.feature.profile.detail.adapter.readlog.HorizontalReadLogAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.StoryComposite as PickCollectionItemFactory
import com.velvoto.crucio.tools.track.TrackData as StoryTab

class SelfReadLogListComponent(val callback: Callback) : BaseHorizontalStoryListComponent<PickCollectionItemFactory>() {

    override fun bindView(binding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.root.setOnClickListener {
            callback.getHeaderClickListener().invoke()
        }
    }

    override fun createPageAdapter(): PageRecyclerDiffAdapter3<PickCollectionItemFactory, *> {
        // The item listener is read from the callback once, when the adapter is lazily created.
        return HorizontalReadLogAdapter().apply {
            setItemClickListener(callback.getItemClickListener())
            // Uses the same TrackData label as the pick collection list, with a different section
            // label.
            setupTrackData(StoryTab("我的"), "阅读记录", true)
        }
    }

    interface Callback {
        fun getItemClickListener(): (PickCollectionItemFactory, String?) -> Unit
        fun getHeaderClickListener(): () -> Unit
    }
}
