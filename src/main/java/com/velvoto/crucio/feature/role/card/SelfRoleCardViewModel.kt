/*
 * Exposes the paging flow and card count for the self role card list; each paging source the pager
 * creates gets this view model and writes into countState.
 */
package com.velvoto.crucio.feature.role.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SelfRoleCardViewModel : ViewModel() {
    /**
     * Public and mutable so the paging source can write it; it stays 0 until a first page loads,
     * and the UI reads it through countFlow.
     */
    val countState = MutableStateFlow(0)
    val countFlow = countState.asStateFlow()

    val skyPager = SkyPager(
        sourceFactory = { SelfRoleCardPagingSource(this) as PagingSource<String, Any> }
    )
    val pagingFlow = skyPager.pageDataFlow.shareInScope(viewModelScope)
}
