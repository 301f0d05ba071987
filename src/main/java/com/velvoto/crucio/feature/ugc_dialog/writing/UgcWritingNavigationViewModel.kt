package com.velvoto.crucio.feature.ugc_dialog.writing

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.UgcState
import unnamed.UgcWritingNavigationEvent

/**
 * Shared by the writing screen and its dialog editor: which page shows, and the pending request
 * to open the editor.
 */
class UgcWritingNavigationViewModel : ViewModel() {
    val mutableState = MutableStateFlow(UgcState.WRITING)

    /** Set by the dialog menu; null once handled. */
    val navigationEvent = MutableStateFlow<UgcWritingNavigationEvent?>(null)
}
