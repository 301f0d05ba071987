/*
 * Requests a new AI dialog for a character and wraps that flow with loading, error and transaction
 * handlers.
 */
package com.velvoto.crucio.ui.ugc.publish

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class AigcSendLauncher(
    private val fragment: UgcPublish2Fragment,
    private val characterUuid: String
) {
    suspend fun invoke() {
        fragment.getRepositoryOf()
            .newAiDialog(characterUuid)
            .flowOn(Dispatchers.IO)
            .onStart { AigcOnStart(fragment).invoke() }
            .onCompletion { AigcOnCompletion(fragment).invoke() }
            .catch { AigcOnError(fragment).invoke(it) }
            .collect(AigcTransactionCollector(fragment))
    }
}
