package com.velvoto.crucio.feature.index2.source

import com.velvoto.crucio.feature.index2.pager.LoadResult
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.withLock
import unnamed.ModuleItem
import unnamed.ModuleRow

/**
 * The paging of [Index2CategoryModulesSource]: a page is a batch of its module entries, the cursor
 * the index of the entry the next batch starts at.
 */
internal object Index2Paginator {
    private const val MODULE_PAGE_SIZE = 3

    suspend fun loadPager(cursor: String?, source: Index2CategoryModulesSource): LoadResult.Page {
        // Only a null-cursor load resolves the entries, once per source.
        if (cursor == null) {
            source.loadLock.withLock {
                if (source.modules == null) {
                    source.resolveEntries()
                }
            }
        }
        val moduleEntries = checkNotNull(source.modules)

        var key: String? = cursor
        var items: List<ModuleRow> = emptyList()
        var resultKey: String? = null

        // Keep loading batches until one produces rows or the cursor stops moving.
        while (true) {
            val startIndex = key?.toIntOrNull()
            // A cursor that is not a number or falls outside the entry list ends loading.
            if (key != null && (startIndex == null || startIndex < 0 || startIndex >= moduleEntries.size)) {
                break
            }

            // A batch groups consecutive async entries and ends at the first non-async one.
            var index = startIndex ?: 0
            val batch = mutableListOf<Index2CategoryModulesSource.ModuleEntry>()
            while (index < moduleEntries.size && batch.size < MODULE_PAGE_SIZE) {
                val entry = moduleEntries[index]
                batch += entry
                if (entry.async) index++ else break
            }
            if (batch.isEmpty()) break

            // Entries load in parallel; rows are flattened in batch order.
            items = supervisorScope {
                batch.map { entry -> async { source.loadEntry(entry) } }.awaitAll().flatten()
            }

            val last = batch.last()
            // An expanded non-async entry is loaded again by the next page; otherwise the next
            // page starts after the batch, or there is none after the last entry.
            resultKey = if (!last.async && last.expanded) {
                last.index.toString()
            } else {
                val next = last.index + 1
                if (next < moduleEntries.size) next.toString() else null
            }

            // An empty batch moves on instead of returning an empty page; a repeated key stops.
            if (items.isNotEmpty() || resultKey == null || resultKey == key) break
            key = resultKey
        }
        return LoadResult.Page(items, resultKey)
    }

    /** The rows of one tab of a multiple-tab module, loaded as the first tab is preloaded. */
    suspend fun loadTabModule(moduleUuid: String?, moduleName: String?): LoadResult.Page {
        val result = Index2ModuleLoader.loadStory(ModuleItem(uuid = moduleUuid.orEmpty(), name = moduleName.orEmpty()), null)
        return LoadResult.Page(result.items.map { it.model })
    }
}
