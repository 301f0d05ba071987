/*
 * Holds the paging setup for the role list of one collection, identified by a UUID read from saved
 * state. The pager creates a new paging source for that UUID each time it needs one. Its page data
 * flow is passed through cachedIn with viewModelScope.
 */
package com.velvoto.crucio.feature.ai.create_from_collection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import androidx.paging.PagingSource
import com.velvoto.crucio.feature.ai.create_from_collection.paging.AiCharacterCreateFromRolePagingSource

class AiCharacterCreateFromRoleViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val collectionUuid: String get() = _collectionUuid
    /**
     * If the argument is missing, this falls back to an empty string instead of failing.
     */
    private val _collectionUuid: String = savedStateHandle.get<String>(EXTRA_COLLECTION_UUID) ?: ""

    val pager: SkyPager = SkyPager(sourceFactory = {
        AiCharacterCreateFromRolePagingSource(collectionUuid) as PagingSource<String, Any>
    })
    val pagingFlow = pager.pageDataFlow.cachedIn(viewModelScope)

    companion object {
        // Key under which the caller must put the collection UUID in the saved state.
        private const val EXTRA_COLLECTION_UUID = "bundle_collection_uuid"
    }
}
