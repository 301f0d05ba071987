package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleBannerBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.ItemStateListener

/**
 * The home banner row: a looping horizontal list with a page indicator (the twin of
 * AiCharacterIndexBannerViewHolder).
 */
class Index2BannerViewHolder(
    val binding: ItemIndex2ModuleBannerBinding,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.rootView) {

    val bannerAdapter = Index2BannerAdapter()

    init {
        val bannerView = binding.bannerView
        bannerView.setRecycledViewPool(pool)
        bannerView.setNestedScrollingEnabled(true)
        bannerView.switchToPagerSnap()
        bannerView.setAdapter(bannerAdapter)
        bannerView.setLayoutManager(LinearLayoutManagerFixed(bannerView.context, RecyclerView.HORIZONTAL, false).apply {
            recycleChildrenOnDetach = true
        })
        bannerView.callback = object : ItemStateListener {
            override fun onStateChanged(position: Int, isInit: Boolean) {
                // The first report is skipped; the indicator starts at 0 from bind.
                if (!isInit) {
                    binding.indicatorView.animatePageSelected(bannerAdapter.toRealPosition(position))
                }
            }
        }
    }
}
