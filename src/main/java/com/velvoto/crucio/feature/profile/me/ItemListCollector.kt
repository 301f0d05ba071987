/*
 * Passes each profile data value's item list, which may be null, on to the downstream collector,
 * one emit per value.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileFullData

class ItemListCollector(
    private val downstream: FlowCollector<List<ProfileUserInfoWrapperBean>?>
) : FlowCollector<ProfileFullData> {
    override suspend fun emit(value: ProfileFullData) {
        downstream.emit(value.items)
    }
}
