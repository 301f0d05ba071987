/*
 * Forwards each profile user data model's tab data, null included, to the wrapped collector.
 */
package com.velvoto.crucio.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileUserDataModel
import unnamed.TabData

class ThirdFieldCollector(private val collector: FlowCollector<TabData?>) :
    FlowCollector<ProfileUserDataModel> {
    override suspend fun emit(value: ProfileUserDataModel) {
        collector.emit(value.tabData)
    }
}
