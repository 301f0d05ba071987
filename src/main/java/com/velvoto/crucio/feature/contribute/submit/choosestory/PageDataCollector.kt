package com.velvoto.crucio.feature.contribute.submit.choosestory

import app.lanravel.skypaging.SkyPager

/**
 * Hands each emitted page to the fragment's paging adapter.
 */
class PageDataCollector(private val fragment: ContributeChooseStoryPageFragment) : suspend (SkyPager.PageData) -> Unit {
    /**
     * Suspends while the adapter accepts the page, so pages reach the adapter in emission order.
     */
    override suspend fun invoke(pageData: SkyPager.PageData) {
        fragment.pagingAdapter.submitData(pageData)
    }
}
