/*
 * Asks the server, on Dispatchers.IO, to delete one dialog of the story, and passes the returned
 * transactions to the view model.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

private class DialogRemove(private val model: UgcWritingViewModel, private val dialogUuid: String) {
    suspend fun run() {
        // Errors go to actionChannel through trySend, which does not suspend; only a successful
        // response reaches offerTransactions.
        UgcApi.removeStoryDialog(model.storyUuid, dialogUuid)
            .flowOn(Dispatchers.IO)
            .catch { e ->
                model.actionChannel.trySend(e)
            }
            .collect { response ->
                model.offerTransactions(response.transactions)
            }
    }
}
