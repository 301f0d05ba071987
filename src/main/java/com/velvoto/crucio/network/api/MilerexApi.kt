/*
 * Wraps the server's milerex (fishpond) endpoints as suspend functions that each return a Flow of
 * one response type. Every method builds a request from a path with
 * ImageUrlBuilder.instance.buildRequest, then adds query parameters or a JSON body and an HTTP
 * verb, and runs it through SkyHttpClient.execute. Each response is then mapped in one of three
 * ways: checkResponseState for Unit results, parseResponse for typed bodies, or
 * ResponseParser.parseApiResponse for an ApiResult. The object holds no fields, so calls share no
 * state and can be made in any order.
 */
package com.velvoto.crucio.network.api

import unnamed.MilerexUserResponse as MilerexBase
import unnamed.MilerexShowingResponse as MilerexDetail
import unnamed.MilerexProductBean as MilerexProduct
import unnamed.MilerexMemberList as MilerexUserList
import app.image.ImageUrlBuilder
import unnamed.ApiResult
import app.user.UserProfile
import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.MilerexUserComposite as MilerexData
import com.velvoto.crucio.api.delete
import com.velvoto.crucio.api.post
import com.velvoto.crucio.api.query
import com.velvoto.crucio.live.network.api.getResponseObject as parseResponse
import lc.ResponseParser
import unnamed.MilerexPageResponse as MilerexListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.QueryParams

/**
 * Each method builds a fresh request and flow on every call, so nothing is cached or reused
 * between calls.
 */
object MilerexApi {

    /**
     * POSTs both uuids in the JSON body to /v11/user/joined-fishponds, the same path that
     * userSelfFishponds reads with GET.
     */
    suspend fun joinedMilerex(milerexUuid: String, productUuid: String): Flow<Unit> {
        val body = JsonRequestParams().apply {
            put("milerex_uuid", milerexUuid)
            put("product_uuid", productUuid)
        }
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/user/joined-fishponds")
            .post(body.toJSONString())
        return SkyHttpClient.execute(request)
            .map {
                // The mapped value is the Unit returned by checkResponseState, so callers learn
                // only that the response passed this check.
                it.checkResponseState()
            }
    }

    suspend fun milerexMembers(
        milerexUuid: String,
        cursor: String?,
        count: Int = -1
    ): Flow<MilerexUserList> {
        // Both parameters are optional. A null or empty cursor is left out, so a first-page
        // request carries no cursor at all.
        val queryParams = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }

            // -1 is the default and means "not given". For example, count = 20 adds count=20,
            // while the default adds no count parameter.
            if (count != -1) {
                put("count", count)
            }
        }
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/fishponds/$milerexUuid/members")
            .query(queryParams)
            .get()
        return SkyHttpClient.execute(request)
            .map {
                it.parseResponse<MilerexUserList>()
            }
    }

    /**
     * This is the only method here that parses through ResponseParser.parseApiResponse with a
     * Class token, which wraps the result in ApiResult instead of returning the bare parsed type.
     */
    suspend fun userMilerex(userUuid: String): Flow<ApiResult<MilerexBase>> {
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/users/$userUuid/milerex")
            .get()
        return SkyHttpClient.execute(request)
            .map {
                ResponseParser.parseApiResponse(it, MilerexBase::class.java)
            }
    }

    /**
     * The same showing-milerex resource for the signed-in user is changed through
     * /v11/user/showing-milerex by dressUp and undress.
     */
    suspend fun userShowingMilerex(userUuid: String): Flow<MilerexDetail> {
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/users/${userUuid}/showing-milerex")
            .get()
        return SkyHttpClient.execute(request)
            .map {
                it.parseResponse<MilerexDetail>()
            }
    }

    suspend fun userJoinedFishponds(userUuid: String, cursor: String?): Flow<MilerexListItem> {
        val queryParams = QueryParams().apply {
            // The cursor is passed as given, null included, unlike milerexMembers, which drops a
            // null or empty cursor.
            put("cursor", cursor)
        }
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/users/${userUuid}/joined-fishponds")
            .query(queryParams)
            .get()
        return SkyHttpClient.execute(request)
            .map {
                it.parseResponse<MilerexListItem>()
            }
    }

    /**
     * This path has no user uuid, unlike userJoinedFishponds. It shares the path of joinedMilerex
     * but uses GET with a cursor query instead of POST with a body.
     */
    suspend fun userSelfFishponds(cursor: String?): Flow<MilerexListItem> {
        val queryParams = QueryParams().apply {
            put("cursor", cursor)
        }
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/user/joined-fishponds")
            .query(queryParams)
            .get()
        return SkyHttpClient.execute(request)
            .map {
                it.parseResponse<MilerexListItem>()
            }
    }

    /**
     * The request is built and executed inside the flow builder, so the DELETE only happens when
     * the returned flow is collected. Each collection sends it again and emits exactly one
     * UserProfile.
     */
    suspend fun undress() = flow {
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/user/showing-milerex")
            .delete(null)
        val userProfile = SkyHttpClient.execute(request)
            .map {
                // The state check runs on the same response before the body is parsed as a
                // UserProfile.
                it.checkResponseState()
                // first() suspends until the execute flow yields a response and then cancels it.
                // If that flow completes empty, first() throws NoSuchElementException.
                it.parseResponse<UserProfile>()
            }.first()
        emit(userProfile)
    }

    /**
     * Counterpart of undress on the same path: PUT sets the shown milerex, DELETE clears it, and
     * both emit the updated UserProfile.
     */
    suspend fun dressUp(milerexUuid: String) = flow {
        val body = JsonRequestParams().apply {
            put("milerex_uuid", milerexUuid)
        }
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/user/showing-milerex")
            .put(body.toJSONString())
        val userProfile = SkyHttpClient.execute(request)
            .map {
                it.checkResponseState()
                it.parseResponse<UserProfile>()
            }.first()
        emit(userProfile)
    }

    /**
     * Uses the same request and parse as cardProducts, differing only in the subscription-products
     * path.
     */
    suspend fun subscriptionMilerexProducts(milerexUuid: String): Flow<List<MilerexProduct>> {
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/fishponds/${milerexUuid}/subscription-products")
            .get()
        return SkyHttpClient.execute(request)
            .map {
                it.parseResponse<List<MilerexProduct>>()
            }
    }

    /**
     * Requests the same path and parses the same type as subscriptionMilerexProducts.
     */
    suspend fun subscriptionProducts(milerexUuid: String): Flow<List<MilerexProduct>> {
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/fishponds/${milerexUuid}/subscription-products")
            .get()
        return SkyHttpClient.execute(request)
            .map {
                it.parseResponse<List<MilerexProduct>>()
            }
    }

    suspend fun fetchMilerex(milerexUuid: String): Flow<MilerexData> {
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/fishponds/$milerexUuid")
            .get()
        return SkyHttpClient.execute(request)
            .map {
                it.parseResponse<MilerexData>()
            }
    }

    /**
     * The product is addressed under its fishpond, so both uuids go in the path and the request
     * has no query or body.
     */
    suspend fun getMilerexProduct(milerexUuid: String, productUuid: String): Flow<MilerexProduct> {
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/fishponds/$milerexUuid/products/$productUuid")
            .get()
        return SkyHttpClient.execute(request)
            .map {
                it.parseResponse<MilerexProduct>()
            }
    }

    suspend fun cardProducts(milerexUuid: String): Flow<List<MilerexProduct>> {
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/fishponds/${milerexUuid}/card-products")
            .get()
        return SkyHttpClient.execute(request)
            .map {
                it.parseResponse<List<MilerexProduct>>()
            }
    }

    /**
     * Unlike joinedMilerex, the milerex uuid goes in the path, and only the product and recipient
     * uuids go in the JSON body.
     */
    suspend fun cardGiving(milerexUuid: String, productUuid: String, toUserUuid: String): Flow<Unit> {
        val body = JsonRequestParams().apply {
                put("product_uuid", productUuid)
                put("to_user_uuid", toUserUuid)
            }
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/fishponds/${milerexUuid}/card-presentation")
            .post(body.toJSONString())
        return SkyHttpClient.execute(request)
            .map {
                it.checkResponseState()
            }
    }

    /**
     * Sends a DELETE with no body to the auto-renewable-subscription path.
     * confirmAutoRenewableSubscription POSTs to the same path.
     */
    suspend fun closeAutoRenewableSubscription(milerexUuid: String): Flow<Unit> {
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/fishponds/${milerexUuid}/auto-renewable-subscription")
            .delete(null)
        return SkyHttpClient.execute(request)
            .map {
                it.checkResponseState()
            }
    }

    /**
     * Sends a POST with product_uuid to the same path that closeAutoRenewableSubscription deletes,
     * and yields Unit once checkResponseState has run.
     */
    suspend fun confirmAutoRenewableSubscription(milerexUuid: String, productUuid: String): Flow<Unit> {
        val body = JsonRequestParams().apply {
                put("product_uuid", productUuid)
            }
        val request = ImageUrlBuilder.instance
            .buildRequest("/v11/fishponds/${milerexUuid}/auto-renewable-subscription")
            .post(body.toJSONString())
        return SkyHttpClient.execute(request)
            .map {
                it.checkResponseState()
            }
    }
}
