/*
 * Feeds banners to a looping horizontal list: every adapter position is mapped to a data index
 * before binding. A click on any item passes its banner to the one listener set through
 * setOnItemClickListener.
 */
package com.velvoto.crucio.live.livehome.recommend.adapter

import android.view.ViewGroup
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter
import nb.LiveBanner as Banner

class LiveRecommendBannerAdapter : LoopRecyclerAdapter<Banner, LiveRecommendBannerChildViewHolder>() {

    private var onItemClickListener: ((banner: Banner) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRecommendBannerChildViewHolder {
        return LiveRecommendBannerChildViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveRecommendBannerChildViewHolder, position: Int) {
        // dataList is indexed through getRealPosition rather than by the raw adapter position.
        val banner = dataList[getRealPosition(position)]

        holder.bind(banner)
        // The listener is read when the click happens, so a listener set after binding still gets
        // the click; with none set, the click does nothing.
        holder.itemView.setOnClickListener {
            // 触发外部点击回调
            onItemClickListener?.invoke(banner)
        }
    }

    fun setOnItemClickListener(block: ((banner: Banner) -> Unit)?) {
        this.onItemClickListener = block
    }

}
