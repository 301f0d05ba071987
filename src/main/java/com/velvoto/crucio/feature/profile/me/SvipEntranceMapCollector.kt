package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileEntrance
import unnamed.ProfileFullData

/**
 * Emits null when entrance is absent, otherwise its svip entrance, so downstream must accept null.
 */
class SvipEntranceMapCollector(
    private val downstream: FlowCollector<ProfileEntrance.SvipEntrance?>
) : FlowCollector<ProfileFullData> {
    override suspend fun emit(value: ProfileFullData) {
        downstream.emit(value.entrance?.svipEntrance)
    }
}
