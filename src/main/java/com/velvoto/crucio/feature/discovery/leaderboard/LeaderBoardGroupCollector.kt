/*
 * Turns one leaderboard-group response into list models and passes them downstream. It indexes
 * groups and leaderboards by uuid, then follows the order given by page.list. Groups that cannot
 * be resolved, or that have no known leaderboard, are dropped. For each remaining group it marks
 * whether it is a two-board female/male split and precomputes its gradient arrays. The resulting
 * list replaces the repository's groups before it is emitted, so the repository is updated even
 * when downstream is slow.
 */
package com.velvoto.crucio.feature.discovery.leaderboard

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ColorLuminance
import unnamed.LeaderBoardGroupModel
import unnamed.LeaderBoardGroupResponse

class LeaderBoardGroupCollector(
    private val downstream: FlowCollector<List<LeaderBoardGroupModel>>,
    private val owner: LeaderBoardRepository,
) : FlowCollector<LeaderBoardGroupResponse> {
    override suspend fun emit(value: LeaderBoardGroupResponse) {
        val groups = value.leaderboardGroups.associateBy { it.uuid }
        val leaderBoards = value.leaderboards.associateBy { it.uuid }

        // Uuids in page.list with no matching group are skipped, and so are unknown leaderboard
        // uuids inside a group, so order follows the page.
        val list = value.page.list.mapNotNull { groupUuid ->
            val group = groups[groupUuid] ?: return@mapNotNull null
            val boardBeans = group.leaderboardUuids.mapNotNull { uuid -> leaderBoards[uuid] }

            // Groups without any known leaderboard are skipped
            if (boardBeans.isEmpty()) {
                return@mapNotNull null
            }

            // The gender flag is set only for exactly two boards whose orientations include both
            // "female" and "male"; ["female","male"] gives true, and three boards always give
            // false.
            val applyGender = if (boardBeans.size == 2) {
                val orientations = boardBeans.map { b -> b.orientation }
                "female" in orientations && "male" in orientations
            } else {
                false
            }

            // 缓存梯度背景色
            if (group.gradientBgColor.isNotEmpty()) {
                val map = group.gradientBgColor
                val sortedKeys = map.keys.toSortedSet()
                // Keys are sorted and turned into fractions clamped to 0..1. For example, keys {0,
                // 50, 120} give offsets 0, 0.5 and 1, with colours parsed from the values in the
                // same order.
                val offsets = sortedKeys.map { offset -> (offset / 100f).coerceIn(0f, 1f) }.toFloatArray()
                val colors = sortedKeys.map { key -> ColorLuminance.parseColor(map[key]) }.toIntArray()
                group.pair = colors to offsets
            }

            // generateViewId gives each model a fresh id on every emission, so ids differ between
            // loads of the same group.
            LeaderBoardGroupModel(View.generateViewId(), group, boardBeans, applyGender)
        }
        owner.groups = list

        downstream.emit(list)
    }
}
