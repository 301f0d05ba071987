/*
 * Passes the user entrances part of each profile user data model on to the wrapped collector, null
 * included.
 */
package com.velvoto.crucio.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileUserDataModel
import unnamed.UserEntranceResponse

class SecondFieldCollector(private val collector: FlowCollector<UserEntranceResponse?>) :
    FlowCollector<ProfileUserDataModel> {
    override suspend fun emit(value: ProfileUserDataModel) {
        collector.emit(value.userEntrances)
    }
}
