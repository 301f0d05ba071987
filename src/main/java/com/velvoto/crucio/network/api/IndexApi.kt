/*
 * Fetches the home index data (category tabs, category modules, module items and op slots) and
 * turns each response into a typed model. Every function follows the same path: ApiUrl.url gives a
 * builder, optional query parameters are added, build() makes the request, and SkyHttp.execute
 * returns a Flow. Each emitted response is then mapped through ResponseParser.parse with the
 * target class. The object holds no state between calls.
 */
package com.velvoto.crucio.network.api

import unnamed.IndexCategoryResponse as TabsResponse
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import li.etc.skyhttpclient.SkyHttp
import unnamed.HomeOpSlotResponse as OpSlotsResponse
import unnamed.IndexModuleItemResponse
import unnamed.IndexModulesResponse
import unnamed.QueryParams

object IndexApi {
    suspend fun categories(): Flow<TabsResponse> {
        val request = ApiUrl.url("/v10/index/categories")
            .build()

        return SkyHttp.execute(request)
            .map { ResponseParser.parse(it, TabsResponse::class.java) }
    }

    /**
     * Same path as categories, plus tab=short_form_collection, and parsed into the same
     * TabsResponse type.
     */
    suspend fun categoriesForShort(): Flow<TabsResponse> {
        val request = ApiUrl.url("/v10/index/categories")
            .queryParams(QueryParams().apply { putString("tab", "short_form_collection") })
            .build()

        return SkyHttp.execute(request)
            .map { ResponseParser.parse(it, TabsResponse::class.java) }
    }

    /**
     * categoryUuid goes into the path as given, and count is always fixed at 1000.
     */
    suspend fun categoriesModules(categoryUuid: String): Flow<IndexModulesResponse> {
        val request = ApiUrl
            .url("/v10/index/categories/$categoryUuid/modules")
            .queryParams(QueryParams().apply { putInt("count", 1000) })
            .build()

        return SkyHttp.execute(request)
            .map { ResponseParser.parse(it, IndexModulesResponse::class.java) }
    }

    suspend fun moduleItem(moduleUuid: String, cursor: String? = null, count: Int? = -1): Flow<IndexModuleItemResponse> {
        val request = ApiUrl
            .url("/v10/index/modules/$moduleUuid/items")
            .queryParams(QueryParams().apply {
                // Null and "" both leave cursor out, so they build the same request.
                if (!cursor.isNullOrEmpty()) {
                    putString("cursor", cursor)
                }

                // only a positive count is sent; otherwise the server default applies
                if (count != null && count > 0) {
                    putInt("count", count)
                }
            })
            .build()

        return SkyHttp.execute(request)
            .map { ResponseParser.parse(it, IndexModuleItemResponse::class.java) }
    }

    /**
     * Takes no parameters and sends no query string.
     */
    suspend fun opSlots(): Flow<OpSlotsResponse> {
        val request = ApiUrl.url("/v10/index/op_slots")
            .build()

        return SkyHttp.execute(request)
            .map { ResponseParser.parse(it, OpSlotsResponse::class.java) }
    }
}
