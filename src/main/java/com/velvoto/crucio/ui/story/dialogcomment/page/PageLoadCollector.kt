/*
 * For each loaded page, marks the lazy data helper loaded, submits the data to the page loader,
 * then hands the repository's comments to the story view model.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingData
import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment
import unnamed.CommentItem

class PageLoadCollector(private val fragment: DialogCommentPageFragment) : FlowCollector<PagingData<List<CommentItem>>> {
    override suspend fun emit(value: PagingData<List<CommentItem>>) {
        fragment.lazyDataHelper.markLoaded()
        fragment.pageLoader.submitData(value)
        fragment.storyViewModel.updateComments(fragment.repository.comments())
    }
}
