/*
 * Applies one incoming story delta to the AI message view model by comparing the repository's
 * local story index with the delta's fromVersion. A delta that is behind the local index is
 * skipped. A delta that matches moves the index to toVersion, then either adds a dialog (type 200)
 * or removes a character or dialog (type 102). When the local index is behind, the whole dialog
 * list is fetched again and passed to the view model through a private collector.
 */
package com.velvoto.crucio.ui.ai.detail

import unnamed.UgcDialogUpdate as DialogInsert
import unnamed.JsonHolder
import kotlinx.serialization.decodeFromString
import unnamed.UgcCharacterOrDialogRemove as StoryContentSummary
import app.model.ugc.StoryDeltaRecord as StoryDelta
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.feature.ai.detail.AiMessageModel.Chat as DialogComposite
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

object AiMessageTransactionHelper {
    suspend fun process(
        viewModel: AiMessageViewModel,
        ugcTransaction: StoryDelta
    ) {
        val repository = viewModel.repository
        val local = repository.storyIndex
        val remote = ugcTransaction.fromVersion

        // Because the first branch takes every greater local value, the >= check below only
        // matches equality; for example, local 5 and remote 4 is skipped, 5 and 5 applies the
        // delta, and 4 and 5 resyncs.
        if (local > remote) {
            "本地版本号大于远程版本号 ，不执行。 local : $local | remote : $remote  toVersion ${ugcTransaction.toVersion}，type = ${ugcTransaction.type}"
        } else if (local >= remote) {
            "本地版本号匹配远程版本号 ，执行delta。 local : $local  | remote : $remote  toVersion ${ugcTransaction.toVersion}，type = ${ugcTransaction.type}"
            // The index moves before the payload is checked, so an empty, unparseable or
            // unknown-type delta still advances it to toVersion.
            repository.setStoryIndex(ugcTransaction.toVersion)
            // 执行
            val data = ugcTransaction.delta
            if (!data.isNullOrEmpty()) {
                when (ugcTransaction.type) {
                    200 -> {
                        try {
                            // A decode failure or a null result lands in the catch; type codes
                            // other than 200 and 102 fall through the when and do nothing.
                            val dialog = requireNotNull(JsonHolder.json.decodeFromString<DialogInsert>(data))
                            viewModel.addDialog(dialog)
                        } catch (e: Exception) {
                            // a delta that cannot be parsed is ignored
                        }
                    }

                    102 -> {
                        try {
                            val summary = requireNotNull(JsonHolder.json.decodeFromString<StoryContentSummary>(data))
                            viewModel.removeCharacterOrDialog(summary)
                        } catch (e: Exception) {
                            // a delta that cannot be parsed is ignored
                        }
                    }
                }
            }
        } else {
            "本地版本号小于远程版本号 ，重新阻塞获取新数据。 local :  $local | remote : $remote  toVersion ${ugcTransaction.toVersion}，type = ${ugcTransaction.type}"
            // collect suspends until the sync flow completes, so process does not return until the
            // refetch finishes; nulls are dropped and fetching runs on the IO dispatcher.
            repository.syncUgcDialogs()
                .filterNotNull()
                .flowOn(Dispatchers.IO)
                .catchApiError()
                .collect(ViewModelCollector(viewModel))
        }
    }

    /**
     * Forwards each list the sync flow emits to ugcDataUpdate on the view model.
     */
    private class ViewModelCollector(private val viewModel: AiMessageViewModel) : FlowCollector<List<DialogComposite>> {
        override suspend fun emit(value: List<DialogComposite>) {
            updateMessages(value)
        }

        private suspend fun updateMessages(list: List<DialogComposite>) {
            viewModel.ugcDataUpdate(list)
        }
    }
}
