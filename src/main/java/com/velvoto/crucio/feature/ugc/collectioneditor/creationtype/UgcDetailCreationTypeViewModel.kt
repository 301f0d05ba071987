/*
 * Carries the two choice events from the fragment to the activity; with no replay or buffer,
 * events emitted while nothing collects are dropped.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.creationtype

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class UgcDetailCreationTypeViewModel : ViewModel() {
    val submitEvents = MutableSharedFlow<Unit>()
    val finishEvents = MutableSharedFlow<Unit>()
}
