/*
 * Keeps the set of selected user uuids and merges it into the paged recommended-user list. The
 * paging source adds uuids to selectedUserIds as pages load. Any change to either the pages or the
 * set emits a rebuilt page whose isSelected flags match the set. The result is cached in
 * viewModelScope.
 */
package com.velvoto.crucio.feature.login.recommend

import unnamed.RecommendUserModel
import androidx.paging.PagingSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

class LandingRecommendUserViewModel : ViewModel() {
    val selectedUserIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedUserIdsFlow: StateFlow<Set<String>> = selectedUserIds.asStateFlow()

    val pager: SkyPager = SkyPager(
        sourceFactory = {
            LandingRecommendUserPagingSource(this) as PagingSource<String, Any>
        }
    )

    val pagingFlow: SharedFlow<SkyPager.PageData> = combine(pager.pageDataFlow, selectedUserIds) { pageData, userIds ->
        val newList = (pageData.list as List<RecommendUserModel>).map { data ->
            data.copy(isSelected = data.user.uuid in userIds)
        }
        pageData.copyWithList(newList)
    }.cachedIn(viewModelScope)
}
