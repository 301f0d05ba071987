/*
 * Releases the overlay window, stops the service and detaches the background observer, so onStart
 * can no longer restart the service.
 */
package com.velvoto.crucio.live.service

import androidx.lifecycle.ProcessLifecycleOwner
import com.velvoto.crucio.live.service.streaming.LiveStreamingService
import com.velvoto.crucio.live.view.overlaywindow.OverlayWindowManager

fun LiveManager.streamingStop() {
    OverlayWindowManager.instance.release()
    LiveStreamingService.stopService()
    ProcessLifecycleOwner.get().lifecycle.removeObserver(streamingAppBackgroundObserver)
}
