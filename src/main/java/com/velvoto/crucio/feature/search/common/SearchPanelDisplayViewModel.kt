/*
 * Holds whether the search panel is shown, as a flow that starts at false and is exposed read-only
 * through display; toggleDisplay writes the new value from a coroutine in the view model scope.
 */
package com.velvoto.crucio.feature.search.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchPanelDisplayViewModel : ViewModel() {
    val displayState = MutableStateFlow(false)
    val display: StateFlow<Boolean> = displayState.asStateFlow()


    fun toggleDisplay(show: Boolean) {
        viewModelScope.launch { displayState.emit(show) }
    }

}
