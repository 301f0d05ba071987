/*
 * Sends a local broadcast with action INTENT_BROADCAST_CLOSE through the app context, ignoring its
 * Unit argument; confirmQuitCooperation calls it after quitting.
 */
package com.velvoto.crucio.ui.ugc.detail

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velvoto.crucio.App

internal object CloseEditorBroadcaster : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(Intent("INTENT_BROADCAST_CLOSE"))
    }
}
