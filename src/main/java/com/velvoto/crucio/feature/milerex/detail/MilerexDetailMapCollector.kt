/*
 * Saves each non-null composite into the repository and then emits Unit downstream, even for null,
 * so readers take the data from the repository.
 */
package com.velvoto.crucio.feature.milerex.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MilerexUserComposite

class MilerexDetailMapCollector(
    val downstream: FlowCollector<Unit?>,
    val repository: MilerexDetailRepository
) : FlowCollector<MilerexUserComposite?> {
    override suspend fun emit(value: MilerexUserComposite?) {
        if (value != null) repository.userComposite = value
        downstream.emit(Unit)
    }
}
