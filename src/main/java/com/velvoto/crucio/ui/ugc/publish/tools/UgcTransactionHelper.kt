/*
 * Applies a versioned story delta to the publishing screen's repository and view model.
 * processTransaction compares the repository's current index with the delta's fromVersion. If
 * local is ahead, nothing happens; if it is behind, all data is fetched again on the IO dispatcher
 * and pushed to the view model. If they are equal, the index advances to toVersion, then the type
 * picks how the JSON payload is parsed, which repository change is made and which view model event
 * is emitted. Dialog deltas first make sure their writer is known.
 */
package com.velvoto.crucio.ui.ugc.publish.tools

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2Repository
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import app.story2.CharacterUuids
import app.story2.DialogInsert
import app.story2.StoryContentSummary
import app.story2.StoryDelta
import app.model.ugc.CharacterList

object UgcTransactionHelper {
    /**
     * Does nothing when the writer is already in the repository; otherwise it suspends until the
     * writer refresh flow completes.
     */
    suspend fun checkAndUpdateWriters(repository: UgcPublish2Repository, writerUuid: String) {
        if (repository.getWriter(writerUuid) == null) {
            val flow = repository.updateUgcStoryWriters()
                .flowOn(Dispatchers.IO)
            // Collecting with no action runs the flow to completion; its emitted values are
            // dropped.
            flow.collect()
        }
    }

    suspend fun processTransaction(viewModel: UgcPublish2ViewModel, ugcTransaction: StoryDelta) {
        val repository = viewModel.repository

        // Example: with a local index of 5, a delta from 5 to 6 is applied and sets the index to
        // 6, a delta from 4 is skipped, and a delta from 7 triggers a full reload.
        val localVersion = repository.getCurrentIndex()
        val remoteVersion = ugcTransaction.fromVersion
        val toVersion = ugcTransaction.toVersion
        val type = ugcTransaction.type

        if (localVersion > remoteVersion) {
            // local data is ahead of the remote version: skip this delta
        } else if (localVersion < remoteVersion) {
            // local data is behind: reload everything
            val flow = repository.fetchUgcData()
                .flowOn(Dispatchers.IO)
                .catchApiError()
            flow.collect {
                viewModel.updateData(it)
            }
        } else {
            // 执行delta
            repository.setCurrentIndex(toVersion)

            // A null delta returns from processTransaction entirely.
            val delta = ugcTransaction.delta ?: return
            if (delta.isEmpty()) {
                return
            }

            // a delta that fails to parse or apply is skipped
            when (type) {
                // Type 100 adds the parsed characters; a null characters field makes
                // requireNotNull throw, so nothing is added and no event is emitted.
                100 -> {
                    try {
                        val scs = requireNotNull(
                            JSON.parseObject(delta, CharacterList::class.java).characters
                        )
                        repository.addCharacters(scs)
                        viewModel.characterAddEvent.emit(Unit)
                    } catch (e: Exception) {
                    }
                }
                // Type 101 parses the same shape as 100 but replaces the characters instead of
                // adding them.
                101 -> {
                    try {
                        val scs = requireNotNull(
                            JSON.parseObject(delta, CharacterList::class.java).characters
                        )
                        repository.replaceCharacters(scs)
                        viewModel.characterUpdateEvent.emit(Unit)
                    } catch (e: Exception) {
                    }
                }
                // Removes the characters named by the summary's uuids, then emits the whole
                // summary rather than just the uuids.
                102 -> {
                    try {
                        val item = requireNotNull(JSON.parseObject(delta, StoryContentSummary::class.java))
                        repository.removeCharacters(item.characterUuids)
                        viewModel.characterRemoveEvent.emit(item)
                    } catch (e: Exception) {
                    }
                }
                // Emits whatever reorderCharacters returns, not the uuid list that was received.
                103 -> {
                    try {
                        val nonNullUuids = requireNotNull(
                            JSON.parseObject(delta, CharacterUuids::class.java).characterUuids
                        )
                        val reordered = repository.reorderCharacters(nonNullUuids)
                        viewModel.characterReorderEvent.emit(reordered)
                    } catch (e: Exception) {
                    }
                }
                // Types 200 and 201 parse the same DialogInsert and differ only in the event they
                // emit; the writer check runs first, so if it throws, no event is sent.
                200 -> {
                    try {
                        val item = requireNotNull(JSON.parseObject(delta, DialogInsert::class.java))
                        checkAndUpdateWriters(repository, item.dialog.writerUuid)

                        viewModel.dialogInsertEvent.emit(item)
                    } catch (e: Exception) {
                    }
                }
                201 -> {
                    try {
                        val item = requireNotNull(JSON.parseObject(delta, DialogInsert::class.java))
                        checkAndUpdateWriters(repository, item.dialog.writerUuid)

                        viewModel.dialogUpdateEvent.emit(item)
                    } catch (e: Exception) {
                    }
                }
                else -> {
                    // ignore
                }
            }
        }
    }
}
