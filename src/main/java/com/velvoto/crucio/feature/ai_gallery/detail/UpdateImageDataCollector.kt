/*
 * Collects AI image socket events for the detail screen and refreshes the fragment's data only
 * when an update event names the image it currently shows.
 */
package com.velvoto.crucio.feature.ai_gallery.detail

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.network.ws2.WsEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class UpdateImageDataCollector(fragment: AiImageDetailFragment) : FlowCollector<WsEvent.AiImageEvent> {
    @JvmField
    val fragment = fragment

    override suspend fun emit(event: WsEvent.AiImageEvent) {
        if (event !is WsEvent.AiImageEvent.AiImageUpdate) {
            return
        }
        val image = fragment.aiImageComposite
        // With no image loaded the left side is null, so any non-null event uuid skips the
        // refresh.
        if (image?.aiImage?.uuid == event.aiImageUuid) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.updateImageDataFor()
            }
        }
    }
}
