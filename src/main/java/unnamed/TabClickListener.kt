package unnamed

import com.ogaclejapan.smarttablayout.BaseSmartTabLayout
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3LeaderboardTabViewHolder

/**
 * Tab click of a feed row's tab layout. The discovery leaderboard row ([holder] shows the row):
 * another group tab makes the row show that group. Kind 14, the index page's multiple-tab row:
 * another tab is handed to the slot callback, which switches the row to it. The current tab does
 * nothing in either.
 */
class TabClickListener private constructor(
    val holder: Discovery3LeaderboardTabViewHolder?,
    private val callback: Any,
    private val row: Any,
    private val kind: Int,
) : BaseSmartTabLayout.e {
    constructor(
        holder: Discovery3LeaderboardTabViewHolder,
        callback: LeaderboardCallback,
        row: Discovery3LeaderboardTabRow,
    ) : this(holder, callback, row, -1)

    constructor(callback: SlotClickCallback, row: ModuleRow.MultipleTabRow, kind: Int) : this(null, callback, row, kind)

    override fun a(position: Int) {
        when (kind) {
            14 -> {
                val tabRow = row as ModuleRow.MultipleTabRow
                if (position != tabRow.currentIndex) {
                    (callback as SlotClickCallback).onTabSelected(tabRow, position)
                }
            }

            else -> {
                val leaderboardRow = row as Discovery3LeaderboardTabRow
                if (position != leaderboardRow.currentIndex) {
                    (callback as LeaderboardCallback).onLeaderboardChanged(leaderboardRow.copy(currentIndex = position))
                }
            }
        }
    }
}
