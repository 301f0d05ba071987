package com.velvoto.crucio.feature.search.recommend.component

import com.velvoto.crucio.databinding.IncludeSearchBannerBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.search.recommend.adapter.SearchBannerAdapter
import kotlin.LazyThreadSafetyMode
import unnamed.DeeplinkBean

class SearchBannerComponent(
    val itemClickListener: (DeeplinkBean) -> Unit
) : BaseContract.ComponentBinding<IncludeSearchBannerBinding>() {
    /**
     * Created on first use on the main thread only, so no locking is needed; the click listener is
     * fixed at construction.
     */
    /** Whether the component is bound to its views (the banner is filled only then). */
    fun isBound(): Boolean = hasBinding()

    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        SearchBannerAdapter().apply { clickListener = { itemClickListener(it.deeplink) } }
    }
}
