/*
 * Handles each page of comments from the loader. Every emission hides the loading view and submits
 * the data to the page loader. Only the first page also binds the moment, sets the adapter's
 * header item, chooses the message and makes the root view visible.
 */
package com.velvoto.crucio.ui.moment.detail

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingData
import feed3.CommentFeed

class PageLoadCollector(val fragment: MomentDetailPageFragment) : FlowCollector<PagingData<List<CommentFeed>>> {

    override suspend fun emit(value: PagingData<List<CommentFeed>>) {
        fragment.loadingView.hide()
        if (fragment.pageLoader.isFirstPage()) {
            fragment.bindMomentItem(fragment.repository.getMomentItem())
            val momentItem = fragment.repository.getMomentItem()
            fragment.adapter.setItem(momentItem)
            // Use the first image as the message when a cover is present, otherwise fall back to the default text
            if (fragment.repository.hasCover() && momentItem != null && !momentItem.moment.images.isNullOrEmpty()) {
                fragment.setMessage(momentItem.moment.images[0])
                fragment.setHasContent(true)
            } else {
                fragment.setMessage(App.getContext().getString(R.string.moment_default_content))
                fragment.setHasContent(false)
            }
            fragment.binding.root.visibility = View.VISIBLE
        }
        fragment.pageLoader.submitData(value)
    }
}
