/*
 * Fits the shared horizontal story row to pick collections, using HorizontalPickCollectionAdapter
 * for the items. Item taps hand only the tapped StoryComposite to the callback and drop the second
 * listener argument. Taps on the row itself go to componentClickListener. bindStories is inherited
 * unchanged, so an empty list hides the row.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder.horizontal

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory.HorizontalPickCollectionAdapter
import unnamed.PickUserCollectionModel as PickCollection
import unnamed.StoryComposite

class SelfPickCollectionComponent(private val callback: SelfPickCollectionCallback) : BaseHorizontalStoryListComponent<PickCollection>() {
    override fun createAdapter(): PageRecyclerDiffAdapter3<PickCollection, out RecyclerView.ViewHolder> {
        return HorizontalPickCollectionAdapter().apply {
            setItemClickListener { storyComposite, _ -> callback.itemClickListener(storyComposite) }
            // The tracking labels are set once, when the adapter is created, so they apply to
            // every item it binds.
            setupTrackData(TrackData("我的"), "我的快Pick", true)
        }
    }

    override fun bindView(viewBinding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.root.setOnClickListener {
            callback.componentClickListener()
        }
    }

    interface SelfPickCollectionCallback {
        val componentClickListener: () -> Unit

        val itemClickListener: (StoryComposite) -> Unit
    }
}
