package unnamed

import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionHeaderBinder

/**
 * Rank badge click of the pick collection header (ViewBinderDispatcher case 22); [kind] selects
 * the case. 6: opens the leaderboard page on the header collection's board, as the story detail
 * header's badge does.
 */
class PickRankCallback(private val target: Any, private val kind: Byte) : Function0<Unit> {
    override fun invoke() {
        when (kind.toInt()) {
            else -> {
                val binder = target as PickCollectionHeaderBinder
                val fragment = (binder.callback as PickCollectionDetailFragment.PickCollectionHeaderListener).fragment
                val leaderboardUuid = fragment.collection?.leaderboardInfo?.leaderboardUuid
                if (!leaderboardUuid.isNullOrEmpty()) {
                    LeaderBoardPageFragment.startFragment(fragment.requireActivity(), leaderboardUuid)
                }
            }
        }
    }
}
