/*
 * Binds each read-history item in a horizontal story list by casting it to
 * PickCollectionItemFactory and handing it to the holder. The holder also gets fixed true and
 * false flags, a copy of the tracking data and the item click listener.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.readlog

import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory.HorizontalStoryAdapter
import com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory.HorizontalStoryViewHolder
import unnamed.StoryComposite as PickCollectionItemFactory

/**
 * [HorizontalStoryAdapter]的阅读历史适配器
 */
class HorizontalReadLogAdapter : HorizontalStoryAdapter(false) {
    /**
     * Held in a field so createConcatConfig returns the same default instance on every call.
     */
    private val concatConfig = ConcatAdapter.Config.DEFAULT
    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    override fun onBindViewHolder(holder: HorizontalStoryViewHolder, position: Int) {
        // The cast throws ClassCastException if this position holds any other item type.
        val pickCollectionItemFactory = getItem(position) as PickCollectionItemFactory
        holder.bind(pickCollectionItemFactory, true, false, getTrackData().copyTrackData(), getItemClickListener())
    }
}
