package com.velvoto.crucio.ui.ai.detail

import app.story2.DialogInsert
import app.story2.StoryContentSummary
import app.story2.StoryDelta
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.exception.catchApiError
import dialog.DialogComposite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

object AiMessageTransactionHelper {
    /**
     * Applies a delta only when its fromVersion equals the local version. For example, with local
     * 5, fromVersion 5 and toVersion 6, local ends at 6.
     */
    suspend fun process(
        viewModel: AiMessageViewModel,
        ugcTransaction: StoryDelta
    ) {
        val repository = viewModel.repository
        val local = repository.localVersion()
        val remote = ugcTransaction.fromVersion

        // A delta older than the local state is dropped and changes nothing.
        if (local > remote) {
            "本地版本号大于远程版本号 ，不执行。 local : $local | remote : $remote  toVersion ${ugcTransaction.toVersion}，type = ${ugcTransaction.type}"
        } else if (local >= remote) {
            "本地版本号匹配远程版本号 ，执行delta。 local : $local  | remote : $remote  toVersion ${ugcTransaction.toVersion}，type = ${ugcTransaction.type}"
            // The version moves before parsing. An unparseable delta, or a type other than 102 or
            // 200, still sets local to toVersion and is never retried.
            repository.setLocalVersion(ugcTransaction.toVersion)
            // 执行
            val data = ugcTransaction.delta
            if (!data.isNullOrEmpty()) {
                when (ugcTransaction.type) {
                    102 -> {
                        try {
                            val dialog = requireNotNull(JSON.parseObject<DialogInsert>(data, DialogInsert::class.java))
                            viewModel.addDialog(dialog)
                        } catch (e: Exception) {
                            // a delta that cannot be parsed is ignored
                        }
                    }

                    200 -> {
                        try {
                            val summary = requireNotNull(JSON.parseObject<StoryContentSummary>(data, StoryContentSummary::class.java))
                            viewModel.removeCharacterOrDialog(summary)
                        } catch (e: Exception) {
                            // a delta that cannot be parsed is ignored
                        }
                    }
                }
            }
        } else {
            "本地版本号小于远程版本号 ，重新阻塞获取新数据。 local :  $local | remote : $remote  toVersion ${ugcTransaction.toVersion}，type = ${ugcTransaction.type}"
            // Local is behind, so this delta cannot apply. Transactions are fetched instead and
            // each list goes to updateUgcData, suspending until the flow ends.
            repository.fetchTransactions()
                .flowOn(Dispatchers.IO)
                .catchApiError()
                .collect(ViewModelCollector(viewModel))
        }
    }

    private class ViewModelCollector(private val viewModel: AiMessageViewModel) : FlowCollector<List<DialogComposite>> {
        override suspend fun emit(value: List<DialogComposite>) {
            updateMessages(value)
        }

        private suspend fun updateMessages(list: List<DialogComposite>) {
            viewModel.updateUgcData(list)
        }
    }
}
