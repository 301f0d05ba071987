/*
 * Collector that saves its gender as the reading orientation whenever the flow emits.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector

class GenderSaver(private val gender: String) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        AuthStore.getInstance().setReadingOrientation(gender)
    }
}
