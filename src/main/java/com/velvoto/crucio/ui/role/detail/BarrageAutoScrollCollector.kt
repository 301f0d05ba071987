/*
 * On each emitted Unit tick, advances the barrage in the fragment's normal and card components,
 * skipping any that is null.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.FlowCollector

class BarrageAutoScrollCollector(val fragment: RoleDetailFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.normalComponent?.nudgeBarrage()
        fragment.cardComponent?.scrollBarrage()
    }
}
