/*
 * Builds requests for the index endpoints, runs each one with SkyHttpClient.execute and wraps the
 * result in an endpoint-specific flow type. Categories and op slots use fixed paths with no
 * parameters. Category modules and module items put an id between two path segments and attach
 * form parameters to the builder before building the request.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2
import unnamed.MultipartRequestBuilder

object IndexApi {
    suspend fun fetchCategories(): CategoryMapFlow {
        val request = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v10/index/categories")
        return SkyHttpClient.execute(request)
            .let(::CategoryMapFlow)
    }
    
    suspend fun fetchCategoryModules(categoryId: String): CategoriesModulesFlow {
        val params = MultipartRequestBuilder().apply {
            // Count is always 1000 here, and no cursor is sent.
            addIntParam("count", 1000)
        }
        val request = CommonUtils2.createApiCall(
            "/v10/index/categories/",
            categoryId,
            "/modules",
            ApiUrl.INSTANCE,
        ).apply {
            // Parameters go on the builder before build(), so they are part of the request that is
            // executed.
            this.params = params
        }.build()
        return SkyHttpClient.execute(request)
            .let(::CategoriesModulesFlow)
    }
    
    suspend fun fetchModuleItems(
        count: Int?,
        moduleId: String,
        cursor: String?,
    ): IndexModuleItemFlow {
        val params = MultipartRequestBuilder().apply {
            // A null or empty cursor leaves the parameter out instead of sending an empty value.
            cursor?.takeUnless(String::isEmpty)?.let {
                addStringParam("cursor", it)
            }
            // Count is sent only when positive, so null, 0 or -5 all omit it.
            count?.takeIf { it > 0 }?.let {
                addIntParam("count", it)
            }
        }
        
        val request = CommonUtils2.createApiCall(
            "/v10/index/modules/",
            moduleId,
            "/items",
            ApiUrl.INSTANCE,
        ).apply {
            // Attached before build() for the same reason as in fetchCategoryModules.
            this.params = params
        }.build()
        
        return SkyHttpClient.execute(request)
            .let(::IndexModuleItemFlow)
    }
    
    suspend fun fetchOpSlots(): IndexOpSlotsFlow {
        val request = CommonUtils2.createRequest(
            ApiUrl.INSTANCE,
            "/v10/index/op_slots",
        )
        
        return SkyHttpClient.execute(request)
            .let(::IndexOpSlotsFlow)
    }
}
