/*
 * Profile row of the user's own pick collections, built on the shared horizontal list base. It
 * adds a root tap that calls onMoreClick. Its adapter forwards item clicks, with a story and a
 * string, to Callback and is given fixed tracking data.
 */
package com.velvoto.crucio.ui.profile.detail.component.horizontal

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory.HorizontalPickCollectionAdapter
import unnamed.PickUserCollectionModel
import unnamed.StoryComposite

class SelfPickCollectionComponent(
    private val callback: Callback
) : BaseHorizontalStoryListComponent<PickUserCollectionModel>() {
    override fun setupRecyclerView(binding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        // super runs first so the binding is bound and the list is wired before the root listener
        // is set.
        super.setupRecyclerView(binding, lifecycleOwner)
        binding.root.setOnClickListener { callback.onMoreClick.invoke() }
    }

    /**
     * Called once, on first access to the base's lazy adapter; the override narrows the declared
     * return type.
     */
    override fun createAdapter(): PageRecyclerDiffAdapter3<PickUserCollectionModel, *> {
        return HorizontalPickCollectionAdapter().apply {
            setItemClickListener(callback.onItemClick)
            setupTrackData(TrackData("我的"), "我的快Pick", true)
        }
    }

    interface Callback {
        val onMoreClick: () -> Unit

        val onItemClick: (StoryComposite, String) -> Unit
    }
}
