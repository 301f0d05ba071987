package com.velvoto.crucio.feature.profile.detail.profile

import kotlinx.coroutines.flow.FlowCollector

/**
 * The emitted Unit only signals that the repository's milerex has been updated, so it is read
 * from the repository.
 */
class MilerexCollector(
    private val fragment: ProfileFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.headerComponent.bindMilerex(
            fragment.repository.milerex
        )
    }
}
