/*
 * Fits the shared horizontal story row to reading-history entries of type StoryComposite.
 * createAdapter sets the item click listener and tracking labels on HorizontalReadLogAdapter.
 * bindView runs the base list setup and then makes a tap on the root call componentClickListener.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder.horizontal

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.profile.detail.adapter.readlog.HorizontalReadLogAdapter
import unnamed.StoryComposite

class SelfReadLogListComponent(private val callback: SelfReadLogListCallback) : BaseHorizontalStoryListComponent<StoryComposite>() {

    override fun createAdapter(): PageRecyclerDiffAdapter3<StoryComposite, out RecyclerView.ViewHolder> {
        return HorizontalReadLogAdapter().apply {
            // The second listener argument is ignored, so only the tapped story reaches the
            // callback.
            clickListener = { storyComposite, _ -> callback.itemClickListener(storyComposite) }
            setupTrackData(TrackData("我的"), "阅读记录", true)
        }
    }

    override fun bindView(viewBinding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.root.setOnClickListener {
            callback.componentClickListener()
        }
    }

    interface SelfReadLogListCallback {
        val componentClickListener: () -> Unit

        val itemClickListener: (StoryComposite) -> Unit
    }
}
