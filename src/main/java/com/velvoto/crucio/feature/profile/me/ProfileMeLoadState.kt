package com.velvoto.crucio.feature.profile.me

import unnamed.UserBean

/**
 * One step of a self profile load: Loading, then Loaded with the fetched user (null for a visitor,
 * where nothing is fetched) or Failed with the error's message.
 */
sealed class ProfileMeLoadState {
    open val errorMsg: String? get() = null

    data object Loading : ProfileMeLoadState()

    data class Loaded(val user: UserBean?) : ProfileMeLoadState()

    data class Failed(override val errorMsg: String) : ProfileMeLoadState()
}
