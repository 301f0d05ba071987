/*
 * Builds a pager whose source factory makes a new recommend-user paging source each time, and
 * caches the resulting page stream in viewModelScope so collectors share loaded pages.
 */
package com.velvoto.crucio.feature.profile.user_recommend

import androidx.paging.PagingSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn

import com.velvoto.crucio.api.RecommendApi
import com.velvoto.crucio.feature.profile.paging.RecommendUserBasePagingSource

import kotlinx.coroutines.flow.single

import unnamed.RecommendUserResponse

/**
 * Each page load ignores the cursor and returns whatever the single "feeds" request yields.
 */
class RecommendUserViewModel : ViewModel() {

    val skyPager = SkyPager(sourceFactory = {
        object : RecommendUserBasePagingSource() {
            override suspend fun fetchRecommendUserPage(cursor: String?): RecommendUserResponse {
                // single() waits for the flow to complete and throws if it emits no value or more
                // than one, so either case surfaces as an exception from this load.
                return RecommendApi.feedUsers("feeds").single()
            }
        } as PagingSource<String, Any>
    })

    val pagingFlow = skyPager
        .pageDataFlow
        .cachedIn(viewModelScope)
}
