/*
 * Passes a (previous, latest) pair on only when the Boolean changed or the Int grew: (true,3) to
 * (true,4) and (true,3) to (false,1) pass, while (true,3) to (true,2) is dropped.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector

class PairChangeFilterCollector(private val downstream: FlowCollector<Pair<Pair<Boolean, Int>, Pair<Boolean, Int>>>) :
    FlowCollector<Pair<Pair<Boolean, Int>, Pair<Boolean, Int>>> {
    override suspend fun emit(value: Pair<Pair<Boolean, Int>, Pair<Boolean, Int>>) {
        val (prev, latest) = value
        if (latest.first != prev.first || latest.second > prev.second) {
            downstream.emit(value)
        }
    }
}
