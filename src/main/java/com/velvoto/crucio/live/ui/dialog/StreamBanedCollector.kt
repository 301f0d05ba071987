/*
 * Applies a stream-ban result to the user card dialog by storing the new state, refreshing its
 * button and then showing a matching toast.
 */
package com.velvoto.crucio.live.ui.dialog

import unnamed.ToastUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector

class StreamBanedCollector(private val dialog: LiveUserCardDialog) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The flag is set before the refresh so the button reflects the new value.
        dialog.isStreamBanned = value
        dialog.updateStreamBanButton()
        ToastUtils.show(
            App.getContext().getString(
                if (value) R.string.live_stream_banned
                else R.string.live_stream_unbanned
            )
        )
    }
}
