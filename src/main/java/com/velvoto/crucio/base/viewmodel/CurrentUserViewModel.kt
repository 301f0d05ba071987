package com.velvoto.crucio.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.User

/**
 * The signed-in user as the screens observe it: the user of the stored profile (null when signed
 * out), with the VIP and sign-in flags derived from it.
 */
class CurrentUserViewModel : ViewModel() {
    val currentUser: StateFlow<User?> = flow { AuthStore.instance.profileInfoFlow.collect(CurrentUserCollector(this)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthStore.instance.profileInfoFlow.value?.user)

    /** Other names the screens use for [currentUser]. */
    val currentUserState: StateFlow<User?>
        get() = currentUser
    val currentUserFlow: StateFlow<User?>
        get() = currentUser
    val userFlow: StateFlow<User?>
        get() = currentUser

    /** Whether the user is a VIP; null while no user is stored. */
    val isVipFlow: Flow<Boolean?> = currentUser.map { it?.isSvip }.distinctUntilChanged()

    /** Whether a user is signed in. */
    fun loginStateFlow(): Flow<Boolean?> = currentUser.map { it != null }.distinctUntilChanged()

    /**
     * Fetches the signed-in user again; the request updates the stored profile, which [currentUser]
     * follows. Failures are only logged, keeping the stored user.
     */
    fun refreshCurrentUser() {
        if (!AuthStore.instance.isLoggedIn) return
        viewModelScope.launch {
            UserApi.getLoginUser(true)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect()
        }
    }
}
