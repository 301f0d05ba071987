/*
 * Hosts a horizontal looping banner list with a page indicator. The inner adapter, layout manager
 * and snap listener are wired once in init. Each bind replaces the banners, resizes the indicator,
 * scrolls back to the first real banner and installs the click callback. Page snaps move the
 * indicator to the real index.
 */
package com.velvoto.crucio.live.livehome.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLiveRecommendBannerBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import recommendmodel.LiveRecommend

class LiveRecommendHeaderViewHolder(val binding: ItemLiveRecommendBannerBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created on first access, which is in init, and reused across every bind of this holder.
     */
    private val bannerAdapter: LiveRecommendBannerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createBannerAdapter()
    }

    init {
        binding.bannerList.apply {
            adapter = bannerAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            addOnScrollListener(object : SnapPageScrollListener() {
                override fun onPageSelected(index: Int) {
                    super.onPageSelected(index)

                    // The snapped page index goes through getRealPosition, so the indicator
                    // receives a data index.
                    val current = bannerAdapter.getRealPosition(index)
                    binding.indicatorView.setCurrentIndex(current)
                }
            })
        }
    }

    fun bind(model: LiveRecommend.HeaderModel, callback: LiveRecommendHeaderAdapter.BannerSelectListener) {
        bannerAdapter.setDataList(model.banners)

        binding.indicatorView.setCount(bannerAdapter.getRealCount())
        // The indicator is shown only when there are two or more banners; with one or none, it is
        // hidden.
        binding.indicatorLayout.isVisible = bannerAdapter.getRealCount() > 1
        // Every bind starts at real position 0, so a recycled holder does not open on a page left
        // over from earlier data.
        binding.bannerList.scrollToRealPosition(0)

        // The listener is replaced on every bind, so only the callback from the latest bind is
        // invoked.
        bannerAdapter.setOnItemClickListener {
            callback.onBannerSelected(it)
        }
    }

    /**
     * 创建banner适配器
     */
    private fun createBannerAdapter() = LiveRecommendBannerAdapter()

    companion object HeaderViewHolderFactory {
        fun create(parent: ViewGroup): LiveRecommendHeaderViewHolder {
            val view = ItemLiveRecommendBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveRecommendHeaderViewHolder(view)
        }
    }
}
