/*
 * Exposes a paged stream of video highlight drafts. The pager builds a new draft paging source
 * from its factory whenever it needs one, and the page flow is cached in the view model scope.
 */
package com.velvoto.crucio.feature.video_highlight.drafts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import com.velvoto.crucio.feature.video_highlight.paging.VideoHighlightDraftPagingSource
import app.lanravel.skypaging.cachedIn

internal class VideoHighlightDraftPageViewModel : ViewModel() {
    val pager = SkyPager(sourceFactory = { VideoHighlightDraftPagingSource() as PagingSource<String, Any> })
    val pagingFlow = pager.pageDataFlow.cachedIn(viewModelScope)
}
