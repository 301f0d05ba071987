/*
 * Sends the delete request on the IO dispatcher and shows API errors as a toast; each successful
 * emission goes to MomentRemoveCollector, which updates the list.
 */
package com.velvoto.crucio.feature.tag.moment

import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

internal suspend fun removeMoment(momentUuid: String, fragment: AlneDexPage2Fragment) {
    MomentApi.delete(momentUuid)
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { ToastUtils.showToast(it) }
        .collect(MomentRemoveCollector(fragment, momentUuid))
}
