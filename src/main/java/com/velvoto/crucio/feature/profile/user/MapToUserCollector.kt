/*
 * Forwards just the user from each profile user data model to the wrapped collector, which may
 * receive null.
 */
package com.velvoto.crucio.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileUserDataModel
import unnamed.UserBean

class MapToUserCollector(private val collector: FlowCollector<UserBean?>) :
    FlowCollector<ProfileUserDataModel> {
    override suspend fun emit(value: ProfileUserDataModel) {
        collector.emit(value.user)
    }
}
