/*
 * On each Unit emitted to it, stores the gender given at construction as the orientation in the
 * AuthStore instance.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector

internal class GenderSaver(private val gender: String) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        AuthStore.Companion.getInstance().setOrientation(gender)
    }
}
