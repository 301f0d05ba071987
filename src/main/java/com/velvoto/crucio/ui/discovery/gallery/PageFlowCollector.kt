/*
 * Handles each paged discovery result for DiscoveryFragment by hiding the paging indicator,
 * showing the tag guide on the first page, and then applying the result to the page loader.
 */
package com.velvoto.crucio.ui.discovery.gallery

import discovery.DiscoveryItem
import kotlinx.coroutines.flow.FlowCollector
import app.paging.common.PageResult

class PageFlowCollector(private val fragment: DiscoveryFragment) : FlowCollector<PageResult<List<DiscoveryItem>>> {
    override suspend fun emit(value: PageResult<List<DiscoveryItem>>) {
        onPageLoaded(value)
    }

    private suspend fun onPageLoaded(pages: PageResult<List<DiscoveryItem>>) {
        fragment.pagingHelper.hideLoading()
        // This check runs before applyPageResult, so it reads the loader's state from before this
        // page is applied.
        if (fragment.pageLoader.isFirstPage()) {
            fragment.showTagGuide()
        }
        fragment.pageLoader.applyPageResult(pages)
    }
}
