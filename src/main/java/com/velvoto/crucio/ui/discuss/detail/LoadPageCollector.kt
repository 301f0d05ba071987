/*
 * For each loaded page, hides the loading indicator and submits the page to the page loader. On
 * the first load it also binds the repository's discussion item and reveals the root view.
 */
package com.velvoto.crucio.ui.discuss.detail

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingData
import listitem.DiscussListItem

class LoadPageCollector(private val fragment: DiscussDetailPageFragment) : FlowCollector<PagingData<List<DiscussListItem>>> {
    override suspend fun emit(value: PagingData<List<DiscussListItem>>) {
        fragment.loadingHelper.hide()

        // While the loader holds no data yet, the header item is bound before the first page
        // arrives.
        if (fragment.pageLoader.isEmptyPage) {
            val item = fragment.repository.item()
            fragment.bindItem(item)
            fragment.discussAdapter.setItem(item)
            fragment.binding.root.visibility = View.VISIBLE
        }

        // second argument left at its default
        fragment.pageLoader.submitData(value)
    }
}
