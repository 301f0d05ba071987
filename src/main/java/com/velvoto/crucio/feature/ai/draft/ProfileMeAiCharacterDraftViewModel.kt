package com.velvoto.crucio.feature.ai.draft

import androidx.paging.PagingSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope

class ProfileMeAiCharacterDraftViewModel : ViewModel() {
    /** Its `events` carry each load error with the number of items already shown (the page toasts them). */
    val pager = SkyPager(sourceFactory = { ProfileMeAiCharacterDraftPagingSource() as PagingSource<String, Any> })
    /**
     * Shared in viewModelScope, so it stops when the ViewModel is cleared.
     */
    val pagingData = pager.pageDataFlow.shareInScope(viewModelScope)
}
