/*
 * Holds the decoration product currently chosen in the store screen, starting empty as null, and
 * publishes each new choice to its collectors.
 */
package com.velvoto.crucio.live.ui.decoration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pb.DecorationComposite

class LiveDecorationStoreViewModel : ViewModel() {
    val selectedProduct = MutableStateFlow<DecorationComposite?>(null)

    fun selectProduct(composite: DecorationComposite?) {
        viewModelScope.launch {
            // Emitting a value equal to the current one notifies no collectors.
            selectedProduct.emit(composite)
        }
    }
}
