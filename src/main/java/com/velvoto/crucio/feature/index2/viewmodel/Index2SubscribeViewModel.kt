package com.velvoto.crucio.feature.index2.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.index2.source.RecommendUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.RecommendUserItem
import unnamed.UserBean

class Index2SubscribeViewModel(savedState: SavedStateHandle) : Index2CategoryViewModel(savedState) {
    private val recommendRepository = RecommendUserRepository()
    private val usersState = MutableStateFlow(emptyList<RecommendUserItem>())
    val users = usersState.asStateFlow()
    private var currentUserUuid: String? = null
    var fetched = false
    var fetchJob: Job? = null

    init {
        // Captured once at construction; a later login or logout does not update it.
        currentUserUuid = AuthStore.getInstance().getCurrentUser()?.uuid
    }

    /**
     * The page passes the current account uuid (null when logged out) on every resume; the feed
     * reloads only when it differs from the last one seen, that is after a login or logout.
     */
    fun requestInvalidateWhenUserChanged(newUuid: String?) {
        if (newUuid != currentUserUuid) {
            currentUserUuid = newUuid
            pager.refresh()
        }
    }

    fun fetchRecommendUsers() {
        // Skips a new request while one is running or once any list has arrived; a failed fetch
        // leaves fetched false, so a later call retries.
        if (fetchJob?.isActive == true || fetched) return
        fetchJob = viewModelScope.launch {
            recommendRepository.indexUsers().flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    // Set only on a successful emission, so an empty list still counts as fetched
                    // and stops further requests.
                    fetched = true
                    usersState.value = it
                }
        }
    }

    /** Follows a recommended user; a failed request is only logged. */
    fun followUser(user: UserBean) {
        viewModelScope.launch {
            UserApi.followUser(user.uuid, true).flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect()
        }
    }
}
