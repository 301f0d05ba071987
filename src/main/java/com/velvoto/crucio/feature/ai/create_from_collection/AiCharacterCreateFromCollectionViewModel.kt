package com.velvoto.crucio.feature.ai.create_from_collection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn

class AiCharacterCreateFromCollectionViewModel : ViewModel() {
    val pager = SkyPager { AiCharacterCreateFromCollectionPagingSource() }
    /**
     * Cached in viewModelScope so loaded pages survive view recreation and rotation.
     */
    val pagingFlow = pager.pagingFlow.cachedIn(viewModelScope)
}
