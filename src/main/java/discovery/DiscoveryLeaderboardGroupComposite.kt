/*
 * Pairs a leaderboard group with its boards and picks the board that matches a reading
 * orientation.
 */
package discovery

import app.discuss.StoryItem
import unnamed.LeaderboardBean as Leaderboard
import unnamed.LeaderboardGroupBean as LeaderboardGroup

data class DiscoveryLeaderboardGroupComposite(
    val group: LeaderboardGroup,
    val leaderBoards: List<Leaderboard>,
    val applyGender: Boolean
) {

  /**
   * 按 key 保存已加载的 story 列表
   */
  val storyCompositesByKey = mutableMapOf<String, List<StoryItem>>()

  /**
   * Given boards A and B and no orientation match, A is returned; an empty list makes first()
   * throw NoSuchElementException.
   */
  fun findLeaderBoard(readingOrientation: String): Leaderboard {
    if (leaderBoards.size == 1) {
      //只有一个榜的时候不需要区分orientation
      return leaderBoards.first()
    }
    val targetLb = leaderBoards
        .find { readingOrientation == it.orientation }

    return targetLb ?: leaderBoards.first()
  }
}
