/*
 * Holds a loading flag that starts false: loadingFlow is writable and loadingState is its
 * read-only view.
 */
package com.velvoto.crucio.feature.story.story

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class StoryDetailViewModel : ViewModel() {
    val loadingFlow = MutableStateFlow(false)
    val loadingState = loadingFlow.asStateFlow()
}
