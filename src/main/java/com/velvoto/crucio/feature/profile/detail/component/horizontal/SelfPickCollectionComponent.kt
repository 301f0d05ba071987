/*
 * Horizontal list of pick collections. It reuses BaseHorizontalStoryListComponent and supplies a
 * HorizontalPickCollectionAdapter with tracking data set. Item taps and whole-section taps go to
 * Callback.
 */
package com.velvoto.crucio.feature.profile.detail.component.horizontal

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory.HorizontalPickCollectionAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.tools.track.TrackData as StoryTab
import unnamed.PickUserCollectionModel as PickCollection
import unnamed.StoryComposite as PickCollectionItemFactory

class SelfPickCollectionComponent(val callback: Callback) : BaseHorizontalStoryListComponent<PickCollection>() {

    override fun bindView(binding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.root.setOnClickListener {
            callback.getHeaderClickListener().invoke()
        }
    }

    /**
     * The return type is narrowed to PageRecyclerDiffAdapter3, which still satisfies the base
     * PageLoaderAdapter contract.
     */
    override fun createPageAdapter(): PageRecyclerDiffAdapter3<PickCollection, *> {
        return HorizontalPickCollectionAdapter().apply {
            setItemClickListener(callback.getItemClickListener())
            // Tracking is configured once, at creation, with a TrackData, a section label and a
            // true flag.
            setupTrackData(StoryTab("我的"), "我的快Pick", true)
        }
    }

    interface Callback {
        /**
         * Item taps report a StoryComposite and a nullable String, not the PickCollection element
         * type the list holds.
         */
        fun getItemClickListener(): (PickCollectionItemFactory, String?) -> Unit
        fun getHeaderClickListener(): () -> Unit
    }
}
