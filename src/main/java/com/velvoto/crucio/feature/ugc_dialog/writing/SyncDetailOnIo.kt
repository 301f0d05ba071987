package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs syncDetail on the IO dispatcher and suspends until it finishes.
 */
suspend fun UgcWritingViewModel.syncDetailOnIo() {
    withContext(Dispatchers.IO) {
        syncDetail()
    }
}
