/*
 * Listens to AI image socket events for the gallery and, for an update event, asks the fragment to
 * refresh that image only if the adapter's current list holds its uuid.
 */
package com.velvoto.crucio.feature.ai_gallery.gallery

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.network.ws2.WsEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class GalleryUpdateImageCollector(fragment: AiGalleryFragment) : FlowCollector<WsEvent.AiImageEvent> {
    @JvmField
    val fragment = fragment
    override suspend fun emit(event: WsEvent.AiImageEvent) {
        if (event !is WsEvent.AiImageEvent.AiImageUpdate) {
            return
        }
        val list = fragment.adapter.currentList
        // The check uses the list as it is when the event arrives, so an image not yet listed is
        // not refreshed.
        val result = list.any { it.aiImage.uuid == event.aiImageUuid }
        if (result) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.updateImageData(event.aiImageUuid)
            }
        }
    }
}
