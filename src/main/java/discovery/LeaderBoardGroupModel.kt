/*
 * Leaderboard group model that caches paged collection items per key.
 */
package discovery

import unnamed.LeaderboardBean as Leaderboard
import unnamed.LeaderboardGroupBean as LeaderboardGroup
import li.etc.paging.common.PageComposite

data class LeaderBoardGroupModel(
    val viewId: Int,
    val group: LeaderboardGroup,
    val leaderBoards: List<Leaderboard>,
    val applyGender: Boolean
) {
  /**
   * Kept outside equals and hashCode, so filling it never changes model equality.
   */
  val pagedListsByKey = mutableMapOf<String, PageComposite<List<CollectionItemModel>>>()
}
