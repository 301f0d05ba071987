/*
 * Wraps the fishpond (milerex) endpoints under /v11: each method builds a request with
 * ApiUrl.buildUri, passes it to SkyHttpClient.execute to get a Flow<Response>, and hands that flow
 * to a typed wrapper or maps it. Paths under /v11/users/{uuid} name a user explicitly, while
 * /v11/user paths carry no uuid. The suspend methods call execute as soon as they are invoked.
 * dressUp and undress instead defer their call into a flow builder, so nothing is sent until the
 * result is collected.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import okhttp3.Response
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.MilerexProductBean
import unnamed.MilerexUserComposite
import unnamed.MultipartRequestBuilder
import unnamed.JsonObjectBuilder

object MilerexApi {
    /**
     * The flow builder lets this non-suspending function call the suspend dressUpFlow. Because the
     * flow is cold, each collection sends a new PUT, and an uncollected result sends nothing.
     */
    fun dressUp(milerexUuid: String): Flow<Unit?> {
        return flow {
            emitAll(dressUpFlow(milerexUuid).flattenConcatMapping())
        }
    }
    /**
     * Same deferral as dressUp: each collection sends its own DELETE.
     */
    fun undress(): Flow<Unit?> {
        return flow {
            emitAll(undressFlow().flattenConcatMapping())
        }
    }
    // PUT sets the shown milerex and DELETE clears it, on the same path.
    private suspend fun dressUpFlow(milerexUuid: String): Flow<Response> {
        // The body is a one-field JSON object, serialized with toString before it is passed to
        // request.
        val params = JsonObjectBuilder().apply {
            put("milerex_uuid", milerexUuid)
        }
        return SkyHttpClient.execute(ApiUrl.buildUri("/v11/user/showing-milerex").request(params.toString(), "PUT"))
    }
    private suspend fun undressFlow(): Flow<Response> =
        SkyHttpClient.execute(ApiUrl.buildUri("/v11/user/showing-milerex").request(null, "DELETE"))
    // Checks each response and maps it to its empty result.
    private fun Flow<Response>.flattenConcatMapping(): Flow<Unit?> = MappedResponseFlow4(this)
    // 赠送卡片
    suspend fun cardGiving(milerexUuid: String, productUuid: String, toUserUuid: String): CardGivingFlow {
        // The product and the recipient go in the JSON body; the milerex goes in the path.
        val params = JsonObjectBuilder().apply {
            // Both uuids share one object, so the body carries two fields next to the path's
            // milerex uuid.
            put("product_uuid", productUuid)
            put("to_user_uuid", toUserUuid)
        }

        val request = ApiUrl.buildUri("/v11/fishponds/$milerexUuid/card-presentation").request(params.toString(), "POST")
        val response = SkyHttpClient.execute(request)
        return CardGivingFlow(response)
    }
    // 获取卡片商品列表
    suspend fun cardProducts(milerexUuid: String): CardProductsFlow {
        // A plain GET with no body or query parameters.
        val request = ApiUrl.buildUri("/v11/fishponds/$milerexUuid/card-products").get()
        val response = SkyHttpClient.execute(request)
        return CardProductsFlow(response)
    }
    // 关闭自动续费订阅
    suspend fun closeAutoRenewableSubscription(milerexUuid: String): MappedResponseFlow4 {
        // DELETE with a null body on the same path that confirmAutoRenewableSubscription POSTs to.
        // The result goes through MappedResponseFlow4, the same empty-result mapping undress uses.
        val request = ApiUrl.buildUri("/v11/fishponds/$milerexUuid/auto-renewable-subscription").request(null, "DELETE")
        val response = SkyHttpClient.execute(request)
        return MappedResponseFlow4(response)
    }

    /**
     * Same path as closeAutoRenewableSubscription, but it sends a POST carrying product_uuid
     * instead of a bodiless DELETE.
     */
    suspend fun confirmAutoRenewableSubscription(milerexUuid: String, productUuid: String): ConfirmAutoRenewableSubscriptionMap {
        val params = JsonObjectBuilder().apply {
            put("product_uuid", productUuid)
        }

        val request = ApiUrl.buildUri("/v11/fishponds/$milerexUuid/auto-renewable-subscription").request(params.toString(), "POST")
        val response = SkyHttpClient.execute(request)
        return ConfirmAutoRenewableSubscriptionMap(response)
    }
    // 获取池塘信息
    suspend fun fetchMilerex(milerexUuid: String): Flow<MilerexUserComposite?> {
        // The returned flow emits whatever execute emits, with each Response mapped to its decoded
        // data.
        val request = ApiUrl.buildUri("/v11/fishponds/$milerexUuid").get()
        val response = SkyHttpClient.execute(request)
        // The pond with its owner, decoded from "data"; an answer without data gives null.
        return response.map { it.toApiResponse<MilerexUserComposite>().data }
    }
    // 获取池塘成员
    suspend fun milerexMembers(milerexUuid: String, cursor: String?, pageSize: Int): MilerexMembersFlow {
        // Both query parameters are optional. A null or empty cursor is left out, and a pageSize
        // of -1 leaves out count. For example, cursor null with pageSize 20 sends only count=20,
        // while cursor "abc" with pageSize -1 sends only cursor=abc.
        val params = MultipartRequestBuilder().apply {
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }
            if (pageSize != -1) {
                addIntParam("count", pageSize)
            }
        }

        val builder = ApiUrl.buildUri("/v11/fishponds/$milerexUuid/members")
        // The query parameters are attached to the builder, not to the request, and get() is
        // called only after this assignment.
        builder.params = params
        val request = builder.get()
        val response = SkyHttpClient.execute(request)
        return MilerexMembersFlow(response)
    }
    // 获取鱼塘商品信息
    suspend fun getMilerexProduct(milerexUuid: String, productUuid: String): MilerexProductFlow {
        // Both the milerex and the product are identified in the path, so this GET has no query
        // parameters.
        val requestUri = ApiUrl.buildUri("/v11/fishponds/$milerexUuid/products/$productUuid")
        val request = requestUri.get()
        val flow = SkyHttpClient.execute(request)
        return MilerexProductFlow(flow)
    }
    // 加入池塘
    suspend fun joinedMilerex(milerexUuid: String, productUuid: String): MilerexJoinedFlow {
        // The milerex is named in the JSON body, not the path, because joining posts to the
        // current user's joined-fishponds list.
        val params = JsonObjectBuilder().apply {
            // These two fields are the whole body. The path itself holds no uuid.
            put("milerex_uuid", milerexUuid)
            put("product_uuid", productUuid)
        }

        val request = ApiUrl.buildUri("/v11/user/joined-fishponds")
                .request(params.toString(), "POST")
        val response = SkyHttpClient.execute(request)
        return MilerexJoinedFlow(response)
    }
    // 获取订阅的商品信息
    suspend fun subscriptionMilerexProducts(milerexUuid: String): Flow<List<MilerexProductBean>> {
        // The response flow is collected inside the new flow builder, so this filtering happens
        // only when the caller collects.
        val request = ApiUrl.buildUri("/v11/fishponds/$milerexUuid/subscription-products").get()
        val response = SkyHttpClient.execute(request)
        // Only the two subscription product types pass MilerexProductFilterCollector.
        return flow { response.collect(MilerexProductFilterCollector(this)) }
    }
    // 获取用户池塘
    suspend fun fetchUserMilerex(userUuid: String): UserMilerexFlow {
        // Keyed by user uuid in the path, unlike the /v11/user paths that take none.
        val request = ApiUrl.buildUri("/v11/users/$userUuid/milerex").get()
        val response = SkyHttpClient.execute(request)
        return UserMilerexFlow(response)
    }
    // 获取用户已加入的池塘
    suspend fun userJoinedFishponds(userUuid: String, cursor: String): MilerexJoinedFlow2 {
        // Here the cursor is non-null and always added, so an empty string is sent as an empty
        // cursor parameter.
        val params = MultipartRequestBuilder().apply {
            addStringParam("cursor", cursor)
        }

        val builder = ApiUrl.buildUri("/v11/users/$userUuid/joined-fishponds")
        builder.params = params
        val request = builder.get()
        val response = SkyHttpClient.execute(request)
        return MilerexJoinedFlow2(response)
    }
    // 获取我已加入的池塘列表
    suspend fun userSelfFishponds(cursor: String): UserSelfFishpondsFlow {
        val params = MultipartRequestBuilder().apply {
            // The cursor is always sent, even when empty, unlike in milerexMembers.
            addStringParam("cursor", cursor)
        }

        // Same path as the POST in joinedMilerex; GET lists the current user's fishponds, POST
        // joins one.
        val builder = ApiUrl.buildUri("/v11/user/joined-fishponds")
        builder.params = params
        val request = builder.get()
        val response = SkyHttpClient.execute(request)
        return UserSelfFishpondsFlow(response)
    }
    // 获取用户展示中的池塘
    suspend fun userShowingMilerex(userUuid: String): UserShowingMilerexFlow {
        // Reads the showing-milerex entry of the given user. The /v11/user form of this path is
        // written by dressUp and cleared by undress.
        val request = ApiUrl.buildUri("/v11/users/$userUuid/showing-milerex").get()
        val response = SkyHttpClient.execute(request)
        return UserShowingMilerexFlow(response)
    }
}
