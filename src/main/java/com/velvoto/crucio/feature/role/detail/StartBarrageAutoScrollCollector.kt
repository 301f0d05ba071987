/*
 * Reacts to each auto-scroll tick by nudging the normal component's barrage, then scrolling the
 * card component's, skipping whichever is null.
 */
package com.velvoto.crucio.feature.role.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment

/**
 * 弹幕自动滚动的每次触发，依次通知普通组件和卡片组件（如存在）。
 */
internal class StartBarrageAutoScrollCollector(private val fragment: RoleDetailFragment) : FlowCollector<Unit> {
    /**
     * The emitted Unit carries no data; only the tick itself matters.
     */
    override suspend fun emit(value: Unit) {
        fragment.normalComponent?.nudgeBarrage()
        fragment.cardComponent?.scrollBarrage()
    }
}
