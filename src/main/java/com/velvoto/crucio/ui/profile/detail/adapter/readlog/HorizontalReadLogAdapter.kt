/*
 * Binds story items into a horizontal read-log row, passing fixed boolean flags, the result of
 * copyTrackData() on the tracking data, and the click listener to each holder.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.readlog

import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory.HorizontalStoryAdapter
import com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory.HorizontalStoryViewHolder

class HorizontalReadLogAdapter : HorizontalStoryAdapter(false) {
    /**
     * ConcatAdapter.Config.DEFAULT keeps this adapter's view types isolated from the other
     * adapters it is merged with and uses no stable ids.
     */
    private val config = ConcatAdapter.Config.DEFAULT

    override fun onBindViewHolder(holder: HorizontalStoryViewHolder, position: Int) {
        holder.bind(getItem(position), true, false, getTrackData().copyTrackData(), clickListener)
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return config
    }
}
