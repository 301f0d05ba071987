package com.velvoto.crucio.ui.ugc.detail

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velvoto.crucio.App
import unnamed.ApiResponse

/**
 * After leaving cooperation, sends a local "INTENT_BROADCAST_CLOSE" broadcast inside the app so
 * registered screens can close.
 */
internal object CloseEditorBroadcaster : (ApiResponse<Void>) -> Unit {
    override fun invoke(apiResponse: ApiResponse<Void>) {
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(Intent("INTENT_BROADCAST_CLOSE"))
    }
}
