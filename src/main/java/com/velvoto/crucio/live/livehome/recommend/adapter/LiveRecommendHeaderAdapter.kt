/*
 * Adapts header models to header holders and gives every holder the same BannerSelectListener, so
 * a banner tap in any header reaches the one callback passed in at construction.
 */
package com.velvoto.crucio.live.livehome.recommend.adapter

import android.view.ViewGroup
import li.etc.paging.common.SimpleDiffAdapter
import nb.LiveBanner as Banner
import recommendmodel.LiveRecommend

class LiveRecommendHeaderAdapter(val callback: BannerSelectListener) : SimpleDiffAdapter<LiveRecommend.HeaderModel, LiveRecommendHeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRecommendHeaderViewHolder {
        return LiveRecommendHeaderViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveRecommendHeaderViewHolder, position: Int) {
        holder.bind(getItem(position), callback)
    }

    interface BannerSelectListener {
        fun onBannerSelected(banner: Banner)
    }
}
