/*
 * Loads the rich-user list on the IO dispatcher and passes each mapped badge item to the gift
 * panel, or null if loading or mapping fails.
 */
package com.velvoto.crucio.live.ui.gift

import com.velvoto.crucio.network.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

suspend fun fetchUserSeries(fragment: LiveGiftPanelFragment, immediately: Boolean) {
    // Waits 500 ms unless immediately is true.
    delay(if (immediately) 0 else 500)
    UserApi.getRichUsers("rich").mapNotNull {
        fragment.mapUserBadges(it)
    }.flowOn(Dispatchers.IO).catch {
        fragment.onUserBadgeChanged(null)
    }.collect { userBadgeItem ->
        fragment.onUserBadgeChanged(userBadgeItem)
    }
}
