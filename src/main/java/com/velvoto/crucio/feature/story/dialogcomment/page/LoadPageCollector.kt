/*
 * Handles each loaded page in three steps. It marks the lazy data helper as loaded, passes the
 * page to the page loader, then pushes the repository's current dialog into the story view model.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.PageData

internal class LoadPageCollector(private val fragment: DialogCommentPageFragment) : FlowCollector<PageData> {
    override suspend fun emit(value: PageData) {
        onPageLoaded(value)
    }

    private suspend fun onPageLoaded(page: PageData) {
        fragment.lazyDataHelperOf().markLoaded()
        fragment.pageLoaderOf().setPageData(page)
        fragment.storyViewModelOf().updateDialog(fragment.repositoryOf().getDialog())
    }
}
