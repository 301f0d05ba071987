package unnamed

import android.view.View
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment

/**
 * Clicks of the discovery leaderboard row; [kind] selects the case: 0 is the female/male switch
 * (the row shows the other reading orientation), any other value the "more" button (opens the
 * leaderboard page for the row's orientation).
 */
class LeaderboardClickListener(
    private val callback: LeaderboardCallback,
    private val row: Discovery3LeaderboardTabRow,
    private val kind: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> callback.onLeaderboardChanged(
                row.copy(readingOrientation = if (row.readingOrientation == "male") "female" else "male")
            )
            else -> LeaderBoardPageFragment.start(view.context, row.readingOrientation)
        }
    }
}
