package unnamed

import com.ogaclejapan.smarttablayout.BaseSmartTabLayout
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3LeaderboardTabViewHolder

/**
 * Tab click of the discovery leaderboard row ([holder] shows [row]): another group tab makes the
 * row show that group; the current tab does nothing.
 */
class TabClickListener(
    val holder: Discovery3LeaderboardTabViewHolder,
    private val callback: LeaderboardCallback,
    private val row: Discovery3LeaderboardTabRow,
) : BaseSmartTabLayout.e {
    override fun a(position: Int) {
        if (position != row.currentIndex) {
            callback.onLeaderboardChanged(row.copy(currentIndex = position))
        }
    }
}
