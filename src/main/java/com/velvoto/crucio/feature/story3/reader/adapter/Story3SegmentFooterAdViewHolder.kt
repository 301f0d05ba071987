/*
 * Holds the footer video-ad card row. width and height describe a 432dp-wide box at a 1.78 ratio,
 * and a tap on the allowance view reports adPosition through callback.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterAdBinding
import unnamed.DimenUtils
import unnamed.StoryReaderCallbacks

class Story3SegmentFooterAdViewHolder(val binding: ItemStory3SegmentFooterAdBinding) : RecyclerView.ViewHolder(binding.root) {
    var width: Int = DimenUtils.dpToPx(432)
    /**
     * Height is derived from the initial width only. If dpToPx returns 1296, then 1296 / 1.78 =
     * 728.09, which truncates to 728.
     */
    var height: Int = (width / 1.78f).toInt()

    /**
     * Stays NO_POSITION (-1) until it is assigned, and that value is what a click would report.
     */
    var adPosition: Int = RecyclerView.NO_POSITION

    /**
     * Receives the video-ad card clicks; the adapter sets it when it creates the row.
     */
    lateinit var callback: StoryReaderCallbacks

    init {
        // The lambda reads callback and adPosition at tap time, so both may be set after
        // construction. A tap before callback is assigned throws
        // UninitializedPropertyAccessException.
        binding.allowanceIncentiveView.setOnClickListener { view ->
            callback.onClickVideoAdCard(view, adPosition)
        }
    }

    companion object
}
