/*
 * Fetches transactions for a uuid on the IO dispatcher and adds each emitted batch to the view
 * model, with the loading state on meanwhile.
 */
package com.velvoto.crucio.ui.ugc.publish

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

private suspend fun UgcPublish2Fragment.sendAigcListener(uuid: String) {
    // flowOn moves only the repository flow to IO, and the hooks below run in the caller's
    // context.
    repository.aigcTransactions(uuid).flowOn(Dispatchers.IO).onStart {
        viewModel.setLoading(true)
    }.onCompletion {
        viewModel.setLoading(false)
    }.catch {
        viewModel.setLoading(false)
    }.collect {
        viewModel.addTransactions(it.transactions)
    }
}
