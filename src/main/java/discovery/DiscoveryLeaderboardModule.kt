/*
 * Holds a non-empty list of leaderboard groups and tracks which one is selected.
 */
package discovery

import unnamed.DiscoveryLeaderboardGroupComposite

data class DiscoveryLeaderboardModule(
    val groups: List<DiscoveryLeaderboardGroupComposite>,
    var readingOrientation: String
) {
  companion object {
    fun create(
        list: List<DiscoveryLeaderboardGroupComposite>,
        readingOrientation: String
    ): DiscoveryLeaderboardModule {
      check(list.isNotEmpty())
      return DiscoveryLeaderboardModule(list, readingOrientation)
    }
  }

  /**
   * This is a body property, so it is left out of equals and reset to 0 by copy; it must stay
   * below groups.size.
   */
  var selectedIndex = 0

  fun getSelectedGroup(): DiscoveryLeaderboardGroupComposite {
    return groups[selectedIndex]
  }
}
