/*
 * Applies incoming UGC transactions to the publish screen's repository and view model, gated by
 * version. process compares the repository's writerVersion with the transaction's baseVersion. An
 * older transaction is dropped, and a newer one triggers a full list refetch that is pushed to
 * updateList. An equal one advances the version, decodes data by type code and emits the result on
 * the matching view-model flow. Item transactions first make sure their writer is known,
 * refetching the writers if not.
 */
package com.velvoto.crucio.feature.ugc.publish.tools

import com.velvoto.crucio.base.instances.JsonProvider
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2Repository
import com.velvoto.crucio.feature.ugc.publish.UgcPublish2ViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

import transaction.ItemTransaction
import transaction.RequiredAnswersTransaction
import transaction.UgcTransaction
import transaction.WriterTransaction
import transaction.WriterUuidsTransaction

object UgcTransactionHelper {
    /**
     * Example: with writerVersion 5, baseVersion 4 is ignored, baseVersion 6 triggers a full
     * refetch without changing the version, and baseVersion 5 sets the version to element.version
     * before decoding.
     */
    suspend fun process(viewModel: UgcPublish2ViewModel, element: UgcTransaction) {
        val repository = viewModel.repository
        val writerVersion = repository.writerVersion
        val elementVersion = element.baseVersion
        if (writerVersion > elementVersion) {
            // 这里在版本号小时，不对repository的writerVersion进行更新
            // 并且也不合并到list中
            return
        } else if (writerVersion < elementVersion) {
            // 有错版本的时候，需要进行全量更新
            repository.fetchFullList().flowOn(Dispatchers.IO).let(::catchApiError).collect { viewModel.updateList(it) }
            // Return after the full refetch so this delta is not applied on top of the freshly
            // fetched list.
            return
        } else {
            // 只更新版本号
            repository.updateWriterVersion(element.version)
        }

        val values = element.data
        val type = element.type
        // The version has already been advanced at this point, so a transaction with null or empty
        // data still moves the version forward.
        if (values.isNullOrEmpty()) {
            return
        }
        try {
            // Types 200 and 201 decode the same ItemTransaction and differ only in which flow
            // receives it.
            if (type == 200) {
                val json = JsonProvider.json

                val data = json.decodeFromJsonElement(ItemTransaction.serializer(), values)
                val writerUuid = data.item.writerUuid
                // This suspends until any writer refetch completes, so the refetch finishes before
                // the item is emitted.
                checkAndUpdateWriters(repository, writerUuid)
                viewModel.itemAddedFlow.emit(data)

                // The comparison with true means both null and false skip the worker.
                if (data.item.aiChat == true) {
                    WorkerManager.enqueue(AiChatCountUpdateWorker())
                }
            } else if (type == 201) {
                val json = JsonProvider.json

                val data = json.decodeFromJsonElement(ItemTransaction.serializer(), values)
                val writerUuid = data.item.writerUuid
                checkAndUpdateWriters(repository, writerUuid)
                viewModel.itemUpdatedFlow.emit(data)

                if (data.item.aiChat == true) {
                    WorkerManager.enqueue(AiChatCountUpdateWorker())
                }
            } else if (type == 100) {
                val json = JsonProvider.json

                val data = json.decodeFromJsonElement(WriterUuidsTransaction.serializer(), values)
                val writerUuids = data.writerUuids
                repository.addWriters(writerUuids)
                viewModel.writersAddedFlow.emit(Unit)
            } else if (type == 101) {
                val json = JsonProvider.json

                val data = json.decodeFromJsonElement(WriterUuidsTransaction.serializer(), values)
                val writerUuids = data.writerUuids
                repository.removeWriters(writerUuids)
                viewModel.writersRemovedFlow.emit(Unit)
            } else if (type == 102) {
                val json = JsonProvider.json

                val data = json.decodeFromJsonElement(WriterTransaction.serializer(), values)
                repository.updateWriter(data.writer)
                viewModel.writerUpdatedFlow.emit(data)
            } else if (type == 103) {
                val json = JsonProvider.json

                val data = json.decodeFromJsonElement(RequiredAnswersTransaction.serializer(), values)
                val writerUuids = data.writerUuids
                val updatedRequiredAnswers = repository.updateRequiredAnswers(writerUuids)
                // The value emitted is the repository's result, not the raw uuid list.
                viewModel.requiredAnswersFlow.emit(updatedRequiredAnswers)
            }
        } catch (e: Exception) {
            // 解析或处理失败时忽略该消息
        }
    }

    /**
     * A miss triggers fetchWriters, which is collected to completion on IO with its values
     * discarded. Exceptions from it reach the catch in process.
     */
    private suspend fun checkAndUpdateWriters(repository: UgcPublish2Repository, writerUuid: String) {
        val writer = repository.findWriter(writerUuid)
        if (writer != null) {
            return
        }
        // 作者不存在时重新拉取作者列表
        repository.fetchWriters().flowOn(Dispatchers.IO).collect()
    }
}
