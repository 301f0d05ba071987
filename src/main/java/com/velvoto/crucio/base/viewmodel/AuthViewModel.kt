/*
 * Keeps the signed-in user id and the SVIP flag as LiveData, both seeded from AuthStore with
 * status INIT. onUserChanged compares the stored id with AuthStore's current one and runs the
 * given auth check only when they differ.
 */
package com.velvoto.crucio.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvoto.crucio.base.instances.AuthStore

class AuthViewModel : ViewModel() {
    val userLoggingStatus = MutableLiveData(UserLoggingStatus(AuthStore.instance.userId, Status.INIT))

    val svipStatus = MutableLiveData(UserSVipStatus(AuthStore.instance.account?.svip == true, Status.INIT))

    fun onUserChanged(checkAuth: (String) -> Unit) {
        val currentUserId = AuthStore.instance.userId

        val prevStatusValue = userLoggingStatus.value

        // The value is seeded non-null, so it is null only if something set it so; that case
        // restarts at INIT.
        if (prevStatusValue == null) {
            checkAuth(currentUserId.orEmpty())
            userLoggingStatus.value = UserLoggingStatus(currentUserId, Status.INIT)
        } else if (prevStatusValue.userUuid != currentUserId) {
            // A changed id, for example null to "u1", calls checkAuth("u1") and moves to OBSERVE,
            // and a null id is passed as an empty string. If the id is unchanged, nothing happens.
            checkAuth(currentUserId.orEmpty())
            userLoggingStatus.value = UserLoggingStatus(currentUserId, Status.OBSERVE)
        }
    }

    /** Another name callers use for [onUserChanged]. */
    fun checkUserChanged(checkAuth: (String) -> Unit) = onUserChanged(checkAuth)

    enum class Status { INIT, OBSERVE }

    data class UserLoggingStatus(val userUuid: String?, val status: Status)
    data class UserSVipStatus(val isSVip: Boolean, val status: Status)
}
