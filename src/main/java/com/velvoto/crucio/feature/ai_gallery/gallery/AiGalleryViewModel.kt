/*
 * Relays delete and recreate requests from gallery items as events on two shared flows. Each
 * request emits from viewModelScope, so the caller never suspends; with no replay, an emission
 * made while nobody collects is not kept.
 */
package com.velvoto.crucio.feature.ai_gallery.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AiImageComposite

class AiGalleryViewModel : ViewModel() {
    val deleteEvents = MutableSharedFlow<AiImageComposite>()
    val recreateEvents = MutableSharedFlow<AiImageComposite>()

    fun delete(image: AiImageComposite){
        viewModelScope.launch {
            deleteEvents.emit(image)
        }
    }

    fun recreate(image: AiImageComposite){
        viewModelScope.launch {
            recreateEvents.emit(image)
        }
    }

}
