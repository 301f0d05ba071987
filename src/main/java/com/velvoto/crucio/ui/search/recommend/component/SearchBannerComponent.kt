/*
 * Shows a list of promotions that scrolls sideways and keeps the vp view's page index in step with
 * the page the list snaps to. bindView attaches the adapter, a horizontal LinearLayoutManagerFixed
 * and a snap-page listener to the list. bindBanners then fills the adapter, passes the count and
 * start index to vp and sets the list's initial position. Both bindBanners and the listener skip
 * all view work while isAvailable is false.
 */
package com.velvoto.crucio.ui.search.recommend.component

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import banner.model.Promotion
import com.velvoto.crucio.databinding.IncludeSearchBannerBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.search.recommend.adapter.SearchBannerAdapter
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import popup.model.DeeplinkInfo

class SearchBannerComponent(private val itemClickListener: (DeeplinkInfo) -> Unit) : BaseContract.ComponentBinding<IncludeSearchBannerBinding>() {
    /**
     * Created on first use without synchronization, so it is only safe to touch from the main
     * thread; the click callback from the constructor is set on it once, at creation.
     */
    private val adapter: SearchBannerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SearchBannerAdapter().apply {
            setOnItemClickListener(itemClickListener)
        }
    }

    fun bindBanners(banners: List<Promotion>?) {
        if (!isAvailable) {
            return
        }

        // A null or empty list hides the whole banner root instead of binding, so no empty pager
        // or indicator shows.
        if (!banners.isNullOrEmpty()) {
            binding.root.isVisible = true
            adapter.setBanners(banners)

            // Uses the same getRealPosition mapping as the scroll listener, so the index set at
            // bind time matches the one set after later swipes.
            val pagingInitIndex = adapter.getRealPosition(0)
            binding.vp.setIndicator(adapter.getRealCount(), pagingInitIndex)
            // Keeps its space in the layout even when there is only one banner
            binding.vp.isInvisible = adapter.getRealCount() <= 1

            binding.bannerLoopRecyclerView.setInitialPosition(adapter.getInitialPosition(0))
        } else {
            binding.root.isVisible = false
        }
    }

    override fun bindView(binding: IncludeSearchBannerBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.bannerLoopRecyclerView.adapter = adapter
        binding.bannerLoopRecyclerView.layoutManager = LinearLayoutManagerFixed(binding.bannerLoopRecyclerView.context, RecyclerView.HORIZONTAL, false)

        binding.bannerLoopRecyclerView.addOnScrollListener(object : SnapPageScrollListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Checked again because this listener keeps firing on every later snap, long after
                // bindView returned.
                if (isAvailable) {
                    val pagerIndex = adapter.getRealPosition(position)
                    binding.vp.setCurrentIndex(pagerIndex)
                }
            }
        })
    }
}
