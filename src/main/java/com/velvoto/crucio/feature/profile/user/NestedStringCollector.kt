/*
 * Sits between a flow of profile info and a flow of uuid strings; a missing profile or user emits
 * null.
 */
package com.velvoto.crucio.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileInfoBean as ProfileInfo

/** Maps a profile to its user's uuid. */
class NestedStringCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<ProfileInfo?> {
    override suspend fun emit(value: ProfileInfo?) {
        collector.emit(value?.user?.uuid)
    }
}
