/*
 * Holds one observable text value, starting empty, in a ViewModel.
 */
package com.velvoto.crucio.ui.ai.home

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class AiHomeViewModel : ViewModel() {

    val textState = MutableStateFlow("")

}
