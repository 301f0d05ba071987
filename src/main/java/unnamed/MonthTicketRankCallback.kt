package unnamed

import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionMonthTicketBinder

/**
 * Rank badge click of the pay sheet's month ticket block (ViewBinderDispatcher case 20); [kind]
 * selects the case. 1: opens the leaderboard page on the shown collection's board, as the story
 * detail header's badge does.
 */
class MonthTicketRankCallback(private val target: Any, private val kind: Byte) : Function0<Unit> {
    override fun invoke() {
        when (kind.toInt()) {
            else -> {
                val binder = target as PayCollectionMonthTicketBinder
                val fragment = (binder.callback as PayCollection2Fragment.MonthTicketSendCallback).fragment
                val leaderboardUuid = fragment.viewModel.collectionStateFlow.value?.leaderboardInfo?.leaderboardUuid
                if (!leaderboardUuid.isNullOrEmpty()) {
                    LeaderBoardPageFragment.startFragment(fragment.requireActivity(), leaderboardUuid)
                }
            }
        }
    }
}
