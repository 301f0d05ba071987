package unnamed

import android.view.View
import com.ogaclejapan.smarttablayout.BaseSmartTabLayout
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3LeaderboardTabViewHolder

/**
 * Tab click of a feed row's tab layout. The discovery leaderboard row ([holder] shows the row):
 * another group tab makes the row show that group. Kind 14, the index page's multiple-tab row:
 * another tab is handed to the slot callback, which switches the row to it. The current tab does
 * nothing in either.
 * As a view click (the story dialog comment tab, kinds 0 and 1): 0 is the close button (back, as
 * the story3 twin closes the tab), 1 the spacer over the story (stops audio, shows the dialog's
 * popup, as the story3 twin's spacer does).
 */
class TabClickListener private constructor(
    val holder: Discovery3LeaderboardTabViewHolder?,
    private val callback: Any,
    private val row: Any,
    private val kind: Int,
) : BaseSmartTabLayout.e, View.OnClickListener {
    constructor(fragment: StoryDialogCommentTabFragment, kind: Byte) : this(null, fragment, fragment, kind.toInt())

    override fun onClick(view: View) {
        val fragment = callback as StoryDialogCommentTabFragment
        when (kind) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            1 -> {
                // Both players stop, as the tab's record button does before recording.
                AudioPlayerManager.getInstance().stop()
                SimpleAudioPlayer.stop()
                fragment.setPopupVisible(true)
            }
        }
    }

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
