/*
 * Pages rows out of an ordered entry list that is resolved once, on the first null-cursor load,
 * and then kept in modules. The cursor is an entry index held as a string. Each pass loads a batch
 * of entries in parallel and skips batches with no rows. loadTabModule fetches one module directly
 * and does not use the cached entries.
 */
package com.velvoto.crucio.feature.index2.source

import com.velvoto.crucio.feature.index2.pager.LoadResult
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.ModuleRequest
import unnamed.ModuleRow

internal class Index2CategoryModulesSource {
    private data class ModuleEntry(
        val index: Int,
        val module: LabelModule,
        val content: LabelContent?,
        val expanded: Boolean
    ) {
        /**
         * True when the entry has no content yet and its module is flagged for the module list,
         * which lets it share a batch with its neighbours.
         */
        val async: Boolean
            get() = content == null && module.putInModuleList == true
    }

    /**
     * Makes overlapping first loads resolve the entries only once.
     */
    private val loadLock = Mutex()

    private var modules: List<ModuleEntry>? = null

    suspend fun load(cursor: String?): LoadResult.Page {
        if (cursor == null) {
            loadLock.withLock {
                if (modules == null) {
                    resolveEntries()
                }
            }
        }

        // A non-null cursor before any null-cursor load throws IllegalStateException here.
        val moduleEntries = checkNotNull(modules)

        var key: String? = cursor
        var items: List<ModuleRow> = emptyList()
        var resultKey: String? = null

        // Keep loading batches until one produces rows or the cursor stops moving.
        while (true) {
            val startIndex = key?.toIntOrNull()
            // A cursor that is not a number, or lies outside the entries, ends paging with empty
            // items and a null cursor.
            if (key != null && (startIndex == null || startIndex < 0 || startIndex >= moduleEntries.size)) {
                break
            }

            // A batch groups consecutive async entries and ends at the first non-async one.
            var index = startIndex ?: 0
            val batch = mutableListOf<ModuleEntry>()
            while (index < moduleEntries.size && batch.size < MODULE_PAGE_SIZE) {
                val entry = moduleEntries[index]
                batch += entry
                if (entry.async) {
                    index++
                } else {
                    break
                }
            }

            if (batch.isEmpty()) {
                break
            }

            items = supervisorScope {
                // awaitAll returns results in batch order, so rows keep entry order.
                batch.map { entry -> async { loadEntry(entry) } }.awaitAll().flatten()
            }

            val last = batch.last()
            // An expanded non-async last entry gives its own index as the next cursor. Otherwise
            // the cursor moves past the batch: for example, a last index of 4 in 5 entries gives
            // null.
            resultKey = if (!last.async && last.expanded) {
                last.index.toString()
            } else {
                val next = last.index + 1
                if (next < moduleEntries.size) next.toString() else null
            }

            // Stops once rows exist, the list has ended, or the cursor would not move.
            if (items.isNotEmpty() || resultKey == null || resultKey == key) {
                break
            }
            key = resultKey
        }

        return LoadResult.Page(items = items, nextCursor = resultKey)
    }

    suspend fun loadTabModule(moduleUuid: String, moduleName: String): LoadResult.Page {
        return coroutineScope {
            val response = ModuleApi.fetchModule(ModuleRequest(uuid = moduleUuid, name = moduleName), null)
            LoadResult.Page(items = response.items.map { it.row })
        }
    }

    companion object {
        /**
         * Upper limit on the number of entries in one batch.
         */
        private const val MODULE_PAGE_SIZE = 3
    }
}
