/*
 * Turns each ranking response into ordered user and score pairs, emitting one list per upstream
 * value.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector
import nb.RankResponse
import unnamed.User

class SimpleViewersMapCollector(
    private val collector: FlowCollector<List<Pair<User, Long>>>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val rankResponse = value as RankResponse
        // Indexes users by uuid; if two share a uuid, the later one wins.
        val usersMap = rankResponse.users.associateBy {
            it.uuid
        }
        val score = rankResponse.score

        // Keeps the rank order; entries without a known user or score are skipped.
        rankResponse.rank.list.mapNotNull {
            val user = usersMap[it]
            val count = user?.let { found -> score[found.uuid] }

            if (user != null && count != null) {
                Pair(user, count)
            } else {
                null
            }
        }.apply {
            // Example: rank [a, b, c], users a and c, score {a: 5} emits [(a, 5)]; an empty result
            // is still emitted.
            collector.emit(this)
        }
    }
}
