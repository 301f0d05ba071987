/*
 * Owns the paging pipeline so it outlives the fragment's view. A SkyPager wraps the collection
 * paging source, and its page flow is cached in viewModelScope for the fragment.
 */
package com.velvoto.crucio.feature.ai.create_from_collection

import androidx.paging.PagingSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.feature.ai.create_from_collection.paging.AiCharacterCreateFromCollectionPagingSource

class AiCharacterCreateFromCollectionViewModel : ViewModel() {
    /**
     * The fragment also collects this pager's events directly.
     */
    val pager = SkyPager { AiCharacterCreateFromCollectionPagingSource() as PagingSource<String, Any> }
    val pagingFlow = pager.pageDataFlow.cachedIn(viewModelScope)
}
