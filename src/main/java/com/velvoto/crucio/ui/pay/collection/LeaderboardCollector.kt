/*
 * Receives each leaderboard list from the activity's fetch, binds it to the header, then rebinds
 * the fans-value row with the repository's current fansValueModel.
 */
package com.velvoto.crucio.ui.pay.collection

import kotlinx.coroutines.flow.FlowCollector
import leaderboard.LeaderboardItem

class LeaderboardCollector(private val activity: PayCollectionActivity) : FlowCollector<List<LeaderboardItem>> {
    override suspend fun emit(value: List<LeaderboardItem>) {
        activity.headerComponent.bindModels(value)
        activity.fansValueComponent.bindFansModel(activity.repository.fansValueModel)
    }
}
