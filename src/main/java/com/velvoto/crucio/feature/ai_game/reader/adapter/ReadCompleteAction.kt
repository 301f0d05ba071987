/*
 * Clears readTime on the last snapshot item that has one, changing that item in place, and sets
 * the shared changed flag. One call clears at most one item.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import kotlin.jvm.internal.Ref
import com.velvoto.crucio.feature.ai_game.repository.DialogItem

internal class ReadCompleteAction(
    private val snapshot: List<DialogItem>,
    private val changed: Ref.BooleanRef,
) {
    operator fun invoke() {
        // 从后往前清除最近一条的阅读时间
        for (i in snapshot.indices.reversed()) {
            val ut = snapshot[i]
            if (ut.readTime != null) {
                ut.readTime = null
                changed.element = true
                break
            }
        }
    }
}
