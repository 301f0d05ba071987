/*
 * Applies one incoming transaction to the local dialog store after comparing version numbers.
 * process drops transactions older than the store, resyncs dialogs for newer ones and forwards
 * each sync result through RefreshCollector to submitFlow. An equal version lets the JSON payload
 * be parsed by its type string. It then changes the dialog queue or signals the view model through
 * dialogFlow, tipFlow or selectedOptionsFlow.
 */
package com.velvoto.crucio.ui.ai_quest.tools

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.ui.ai_quest.ZalreViaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import p8.ZalreViaTransaction
import p8.DialogItem
import p8.DialogUpdatePayload
import p8.RemoveDialogsPayload

object ZalreViaTransactionHelper {
    /**
     * Removal predicate for the dialog queue: true when the item's dialog uuid is in the set.
     */
    fun matchesUuids(uuids: Set<String>, item: DialogItem): Boolean = item.dialog.uuid in uuids

    suspend fun process(viewModel: ZalreViaViewModel, transaction: ZalreViaTransaction) {
        val repository = viewModel.repository
        val store = repository.getStoryExtStore()
        val currentVersion = store.version()
        // Example: store at 5 and transaction at 4 means the transaction is stale and ignored.
        if (currentVersion > transaction.version) {
            return
        }
        // The local state lags behind the transaction, so resync instead of applying it
        if (currentVersion < transaction.version) {
            // Sync failures are printed and end collection without being rethrown.
            repository.syncDialogs()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect(RefreshCollector(viewModel))
            return
        }

        store.setVersion(transaction.value)

        val payload = transaction.payload
        val type = transaction.type.orEmpty()

        // A transaction without payload or type stops here, after the store version was already
        // written.
        if (payload.isNullOrEmpty() || type.isEmpty()) {
            return
        }

        try {
            // Any other type string matches no branch and has no effect.
            when (type) {
                "dialog_add" -> {
                    val data = requireNotNull(JSON.parseObject(payload, DialogUpdatePayload::class.java))
                    // A missing character throws, is caught below, and nothing is queued.
                    val character = data.character!!
                    val dialog = store.findDialog(character) ?: return
                    val dialogItem = DialogItem(character, dialog)
                    store.dialogQueue().offer(dialogItem)
                    if (dialogItem.shouldFetchPreflight()) {
                        viewModel.fetchPreflightSelectOption()
                    }
                    viewModel.dialogFlow.emit(Unit)
                }

                "dialog_update" -> {
                    val data = requireNotNull(JSON.parseObject(payload, DialogUpdatePayload::class.java))
                    val character = data.character!!
                    val dialog = store.findDialog(character) ?: return
                    val dialogItem = DialogItem(character, dialog)
                    // Unlike dialog_add, the queue is left unchanged and the item only reaches
                    // tipFlow.
                    viewModel.tipFlow.emit(dialogItem)
                }

                "character_and_dialog_remove" -> {
                    val data = requireNotNull(JSON.parseObject(payload, RemoveDialogsPayload::class.java))
                    val dialogUuids = data.dialogUuids.toSet()
                    // An empty uuid list leaves both the queue and selectedOptionsFlow untouched.
                    if (dialogUuids.isEmpty()) {
                        return
                    }
                    store.dialogQueue().removeAll { matchesUuids(dialogUuids, it) }
                    viewModel.selectedOptionsFlow.emit(dialogUuids)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class RefreshCollector(
        private val viewModel: ZalreViaViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // The Boolean is ignored, so every sync emission triggers one submit signal.
            viewModel.submitFlow.emit(Unit)
        }
    }
}
