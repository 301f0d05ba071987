/*
 * Filters out the given dialog uuids on dispatcher, then hands the result to updateAdapter; null
 * or empty input does nothing.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import kotlinx.coroutines.withContext

internal suspend fun UgcDialog2Adapter.removeDialogs(dialogUuids: List<String>?) {
    if (dialogUuids.isNullOrEmpty()) return

    val newList = withContext(dispatcher) { removeDialogsFilter(dialogUuids) }
    updateAdapter(newList)
}
