/*
 * Keeps an in-memory map from module uuid to story model, backed by a JSON file in the API cache.
 * updateCache fetches each entry's story concurrently, then swaps the map under its lock and
 * rewrites the file, or clears both when nothing is given or fetched. loadCache rebuilds the map
 * from that file, and findByModuleUuid reads it.
 */
package com.velvoto.crucio.ui.index.tools

import app.storage.AppStorage
import unnamed.FileUtils2 as FileUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.velvoto.crucio.network.api.StoryApi
import unnamed.StoryAssembler
import java.util.Collections
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.supervisorScope
import model.ItemModel
import unnamed.StoryComposite

object IndexStoryWaterfallTopStore {
    /**
     * A synchronized wrapper makes single reads and writes atomic; bulk swaps still take its lock
     * explicitly.
     */
    private val cache = Collections.synchronizedMap(mutableMapOf<String, ItemModel.StoryModel>())

    fun findByModuleUuid(moduleUuid: String): ItemModel.StoryModel? {
        if (moduleUuid.isEmpty()) {
            return null
        }
        return cache[moduleUuid]
    }

    fun loadCache() {
        try {
            // Clearing first means a missing or unparsable file leaves an empty map, since parse
            // errors are swallowed before putAll runs.
            clearCache()
            FileUtils.readFileToString(AppStorage.InternalFile.ApiCache.indexStoryWaterFallTopsFile)?.let {
                if (it.isNotEmpty()) {
                    cache.putAll(JSON.parseObject(it, TopMapTypeReference())!!.toStoryModelMap())
                }
            }
        } catch (_: Exception) {
        }
    }

    fun clearCache() {
        cache.clear()
    }

    /**
     * Fetches the top story of every page concurrently, then replaces the
     * persisted cache file; an empty or missing map clears the cache.
     */
    suspend fun updateCache(topMap: Map<String, String>?) {
        if (topMap.isNullOrEmpty()) {
            clearCache()
            FileUtils.deleteFile(AppStorage.InternalFile.ApiCache.indexStoryWaterFallTopsFile)
            return
        }

        val results = Collections.synchronizedMap(mutableMapOf<String, StoryComposite>())
        // Any failed fetch makes awaitAll rethrow, so updateCache throws and leaves the map and
        // file unchanged.
        supervisorScope {
            topMap.map {
                async {
                    // Entries with an empty story id are skipped and so are absent from results.
                    if (it.value.isEmpty()) {
                        return@async
                    }
                    val composite = StoryApi.basis(it.value)
                        .map { StoryAssembler.fromPayload(it) }
                        .single()
                    results[it.key] = requireNotNull(composite)
                }
            }.awaitAll()
        }

        // For example, a map holding only {"a" to ""} yields no results and clears everything.
        if (results.isEmpty()) {
            clearCache()
            FileUtils.deleteFile(AppStorage.InternalFile.ApiCache.indexStoryWaterFallTopsFile)
        } else {
            val models = results.toStoryModelMap()
            synchronized(cache) {
                cache.clear()
                cache.putAll(models)
            }
            // The file stores composites, which loadCache turns back into models.
            FileUtils.writeStringToFile(AppStorage.InternalFile.ApiCache.indexStoryWaterFallTopsFile, JSON.toJSONString(results))
        }
    }

    private fun Map<String, StoryComposite>.toStoryModelMap(): Map<String, ItemModel.StoryModel> {
        return mapValues { ItemModel.StoryModel(it.value) }
    }

    private class TopMapTypeReference : TypeReference<Map<String, StoryComposite>>()
}
