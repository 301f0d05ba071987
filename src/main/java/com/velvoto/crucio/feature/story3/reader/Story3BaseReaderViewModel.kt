/*
 * Declares the contract for reader view models: loading a story within a collection, returning
 * that collection, exposing four state flows of unspecified element type, and a release hook.
 */
package com.velvoto.crucio.feature.story3.reader

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow
import unnamed.CollectionBean
import unnamed.StoryBean

abstract class Story3BaseReaderViewModel : ViewModel() {
    abstract fun load(storyBean: StoryBean, collectionBean: CollectionBean)
    abstract fun getCollection(): CollectionBean
    abstract fun getUiState(): StateFlow<*>
    abstract fun getPageState(): StateFlow<*>
    abstract fun getMenuState(): StateFlow<*>
    abstract fun getLoadState(): StateFlow<*>
    abstract fun release()
}
