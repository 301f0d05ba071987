/*
 * Supplies banner views to a looping list. Each adapter position is mapped to an item index
 * through toRealPosition, and a tap on an item is sent to listener as that item's deeplink.
 */
package com.velvoto.crucio.ui.storylist.storyfeed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvoto.crucio.R
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter
import unnamed.DeeplinkBean
import unnamed.OpSlot2Bean

class StoryFeedBannerAdapter : LoopRecyclerAdapter<OpSlot2Bean, StoryWaterFallBannerChildViewHolder>() {
    var listener: ((DeeplinkBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryWaterFallBannerChildViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_story_water_fall_banner_child, parent, false)
        return StoryWaterFallBannerChildViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoryWaterFallBannerChildViewHolder, position: Int) {
        // The items list is indexed with the mapped value, not with the raw adapter position.
        val opSlot = toRealPosition(position)
        val opSlot2Bean = items[opSlot]
        holder.bindBanner(opSlot2Bean)
        holder.itemView.setOnClickListener {
            // The listener is read when the tap happens, so one set after binding still applies,
            // and a null listener ignores the tap.
            listener?.invoke(opSlot2Bean.deeplink)
        }
    }
}
