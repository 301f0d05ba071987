/*
 * Reads the collection uuid and title from saved state and exposes a paging flow, shared within
 * the view model scope, whose source reads uuid back from this view model on each load.
 */
package com.velvoto.crucio.feature.role.card.collection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.PagingFlows
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager

class CollectionRoleCardPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * A missing bundle argument becomes an empty string instead of null.
     */
    val uuid: String = savedStateHandle.get<String>("bundle_uuid").orEmpty()
    val title: String = savedStateHandle.get<String>("bundle_title").orEmpty()

    /**
     * The cast widens the source's item type to Any for SkyPager.
     */
    val skyPager = SkyPager { CollectionRoleCardPagingSource(this) as PagingSource<String, Any> }

    val pagingFlow = PagingFlows.shareLazily(skyPager.pageDataFlow, viewModelScope)

    companion object
}
