package com.velvoto.crucio.feature.milerex.self

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.service.UpdateLoginProfileWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.milerex.paging.MilerexCompositeBasePagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.MilerexInfo
import unnamed.MilerexPageResponse
import unnamed.safeToast

/** The signed-in user's own milerex (fishpond) list, and the one the user shows (dresses up). */
class SelfMilerexViewModel : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    val pager = SkyPager { SelfMilerexPagingSource() as PagingSource<String, Any> }

    val pageDataEvents = pager.pageDataFlow.shareInScope(viewModelScope)

    /** The milerex the signed-in user shows, from each profile update of the account. */
    val selectedMilerex: Flow<MilerexInfo?> = flow {
        AuthStore.instance.userFlow.filterNotNull().collect(SelfMilerexFlowCollector(this))
    }

    /**
     * Shows (dressUp) or stops showing the milerex; on success the login profile is fetched again,
     * so [selectedMilerex] emits the new choice and the page reloads.
     */
    fun toggleDressUp(milerexUuid: String, dressUp: Boolean) {
        viewModelScope.launch {
            (if (dressUp) MilerexApi.dressUp(milerexUuid) else MilerexApi.undress())
                .flowOn(Dispatchers.IO)
                .catchApiError { it.safeToast() }
                .collect { WorkerManager.execute(UpdateLoginProfileWorker()) }
        }
    }

    /** One page of the user's own fishponds (MilerexApi.userSelfFishponds). */
    class SelfMilerexPagingSource : MilerexCompositeBasePagingSource() {
        override suspend fun requestPage(cursor: String?): MilerexPageResponse {
            return MilerexApi.userSelfFishponds(cursor ?: "").single()
        }
    }
}
