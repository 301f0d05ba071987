/*
 * Wraps the decoration endpoints: each function builds a request with
 * ImageUrlBuilder.instance.buildRequest, hands it to SkyHttpClient.executeRequest, and maps every
 * response through ResponseParser into a model, or into Unit when the body is ignored. The paged
 * listings share one query rule: cursor is sent only when non-empty and count only when non-null.
 * Changing a non-theme using item goes through the private internalDecorationUsingItem, which
 * refuses "app_theme"; themes go through decorationUsingItemTheme instead. After the change,
 * decorationUsingItem refetches the current user and passes it to UserObserverViewModel. The
 * object holds no state of its own.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import app.image.ImageUrlBuilder
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttpClient
import lc.ResponseParser
import com.velvoto.crucio.api.delete
import com.velvoto.crucio.api.post
import unnamed.DecorationCurrentThemeBean as AppThemeState
import unnamed.DecorationGroupResponse as GroupsData
import unnamed.DecorationItemBean as Item2
import unnamed.DecorationTypeResponse as ItemTypes
import unnamed.DecorationItemPageResponse as ShopData
import unnamed.DecorationUsingItemResponse as UserListData
import app.user.UserProfile
import unnamed.QueryParams
import cb.Decoration
import ob.SelfDecorationPage
import pb.DecorationStorePage

object DecorationApi {

    /**
     * Emits null when the wrapper has no data or when currentAppThemeUuid matches no item. Items
     * are indexed by uuid, and if two items share a uuid, associateBy keeps the later one.
     */
    suspend fun decorationCurrentTheme(): Flow<Item2?> {
        val request = ImageUrlBuilder.instance.buildRequest("/v10/user/decorations/current_app_theme")
            .get()

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseWrapper(response, AppThemeState::class.java).data?.let { data ->
                val map = data.items.associateBy { it.uuid }

                // Look up the item currently applied as the app theme
                map[data.currentAppThemeUuid]
            }
        }
    }

    /**
     * decorationType goes out as the "type" query parameter, and the parsed group data is emitted
     * unchanged.
     */
    suspend fun decorationGroups(decorationType: String): Flow<GroupsData> {
        val request = ImageUrlBuilder.instance.buildRequest("/v10/decorations/groups")
            .params(QueryParams().apply { put("type", decorationType) })
            .get()

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseData(response, GroupsData::class.java)
        }
    }

    suspend fun decorationItems(groupUuid: String, cursor: String?, count: Int?): Flow<ShopData> {
        val queryParams = QueryParams().apply {
            // With a null or empty cursor the parameter is omitted, so the request carries no
            // cursor at all.
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
            // Count is added only when non-null. A zero count is still sent.
            count?.let {
                put("count", it)
            }
        }
        // groupUuid is placed into the path as a segment, so the group is chosen by the URL, not
        // by a query parameter.
        val request = ImageUrlBuilder.instance.buildRequest("/v10/decorations/groups/${groupUuid}/items")
            .params(queryParams)
            .get()

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseData(response, ShopData::class.java)
        }
    }

    /**
     * Takes no parameters and emits the parsed type list.
     */
    suspend fun decorationTypes(): Flow<ItemTypes> {
        val request = ImageUrlBuilder.instance.buildRequest("/v10/decorations/types")
            .get()

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseData(response, ItemTypes::class.java)
        }
    }

    suspend fun decorationUsingItem(type: String, itemUuid: String?): Flow<Unit> {
        // The flow is cold, so nothing runs until it is collected. Both single() calls need
        // exactly one emission from their inner flow and throw otherwise. The user that the change
        // request returns is discarded in favour of a full refetch.
        return flow {
            internalDecorationUsingItem(type, itemUuid).single()

            // If the collector was cancelled while the change request ran, this stops before the
            // user refetch and the view-model update.
            currentCoroutineContext().ensureActive()

            // The argument true is passed through to UserApi.fetchCurrentUser, and the fetched
            // user replaces the observed one.
            val single = UserApi.fetchCurrentUser(true).single()
            UserObserverViewModel.updateUser(single)

            emit(Unit)
        }
    }

    suspend fun decorationUsingItemTheme(itemUuid: String?): Flow<Unit> {
        val jsonRequestParams = JsonRequestParams()
        // The type is fixed to "app_theme", which is the value internalDecorationUsingItem
        // rejects, so themes must use this function.
        jsonRequestParams.put("type", "app_theme")

        val builder = ImageUrlBuilder.instance.buildRequest("/v10/user/decorations/using_item")
        // With an item the using item is set, without one it is cleared
        val request = if (!itemUuid.isNullOrEmpty()) {
            jsonRequestParams.put("item_uuid", itemUuid)
            builder.put(jsonRequestParams.toJSONString())
        } else {
            builder.delete(jsonRequestParams.toJSONString())
        }

        // The response is parsed as a wrapper of Void only to run the parser. Its result is
        // dropped and Unit is emitted.
        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseWrapper(response, Void::class.java)
            Unit
        }
    }

    /**
     * Same paging rule as the other listings. Here type is always sent, for example type plus
     * cursor "abc" with a null count.
     */
    suspend fun expiredDecorations(type: String, cursor: String?, count: Int?): Flow<ShopData> {
        val queryParams = QueryParams().apply {
            put("type", type)

            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
            count?.let {
                put("count", it)
            }
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/user/decorations/expired_items")
            .params(queryParams)
            .get()

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseData(response, ShopData::class.java)
        }
    }

    private suspend fun internalDecorationUsingItem(type: String, itemUuid: String?): Flow<unnamed.UserBean?> {
        // The guard returns a flow that throws only when collected, not when this function is
        // called. In decorationUsingItem the IllegalStateException therefore surfaces from the
        // first single().
        if (type == "app_theme") {
            return flow {
                throw IllegalStateException("type 不能为 app_theme")
            }
        }

        val jsonRequestParams = JsonRequestParams()
        jsonRequestParams.put("type", type)

        val builder = ImageUrlBuilder.instance.buildRequest("/v10/user/decorations/using_item")
        // A non-empty uuid sends a PUT with item_uuid in the body. A null or empty uuid sends a
        // DELETE carrying only the type.
        val request = if (!itemUuid.isNullOrEmpty()) {
            jsonRequestParams.put("item_uuid", itemUuid)
            builder.put(jsonRequestParams.toJSONString())
        } else {
            builder.delete(jsonRequestParams.toJSONString())
        }

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseWrapper(response, UserListData::class.java).data?.let { data ->
                val currentUserUuid = data.currentUserUuid

                // The response lists users. The one whose uuid equals currentUserUuid is emitted,
                // or null when no user matches or the data is missing.
                data.users.find {
                    it.uuid == currentUserUuid
                }
            }
        }
    }

    suspend fun selfDecorationItems(type: String, cursor: String?, count: Int?): Flow<ShopData> {
        // Lists the caller's available items of the given type, with cursor and count following
        // the shared paging rule.
        val queryParams = QueryParams().apply {
            put("type", type)

            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
            count?.let {
                put("count", it)
            }
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/user/decorations/available_items")
            .params(queryParams)
            .get()

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseData(response, ShopData::class.java)
        }
    }

    /**
     * Sends a POST whose JSON body holds only item_uuid. The server's reply is not inspected
     * beyond parsing.
     */
    suspend fun unlockItem(itemUuid: String): Flow<Unit> {
        val builder = ImageUrlBuilder.instance.buildRequest("/v10/user/decorations/obtained_items")

        val request = JsonRequestParams().apply {
            put("item_uuid", itemUuid)
        }.toJSONString().let { json ->
            builder.post(json)
        }

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseWrapper(response, Void::class.java)
            Unit
        }
    }

    suspend fun userDecorationAvailableItems(type: String, userUuid: String, cursor: String?, count: Int?): Flow<ShopData> {
        // Matches selfDecorationItems in its parameters, but the target user comes from userUuid.
        val queryParams = QueryParams().apply {
            put("type", type)

            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
            count?.let {
                put("count", it)
            }
        }
        // userUuid is interpolated into the path, so this lists that user's available items rather
        // than the caller's.
        val request = ImageUrlBuilder.instance.buildRequest("/v10/users/${userUuid}/decorations/available_items")
            .params(queryParams)
            .get()

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseData(response, ShopData::class.java)
        }
    }

    // Path not in the tree: follows its siblings' convention.
    suspend fun storeProducts(type: String, cursor: String?): Flow<DecorationStorePage> {
        // Only type and cursor are taken. No count parameter exists here, so page size is never
        // sent.
        val queryParams = QueryParams().apply {
            put("type", type)

            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/live/decorations/products")
            .params(queryParams)
            .get()

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseData(response, DecorationStorePage::class.java)
        }
    }

    // Path not in the tree: follows its siblings' convention.
    suspend fun selfDecorations(type: String, cursor: String?): Flow<SelfDecorationPage> {
        // Same query shape as storeProducts, but the page is parsed as SelfDecorationPage from the
        // user-scoped path.
        val queryParams = QueryParams().apply {
            put("type", type)

            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/user/live/decorations/available_items")
            .params(queryParams)
            .get()

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseData(response, SelfDecorationPage::class.java)
        }
    }

    /**
     * POSTs the product uuid; the server charges the user's keys and answers an error when they
     * do not cover the price. Emits Unit and ignores the body, like unlockItem.
     */
    // Path not in the tree: follows its siblings' convention.
    suspend fun buyProduct(productUuid: String): Flow<Unit> {
        // The body carries product_uuid, not item_uuid as in unlockItem.
        val builder = ImageUrlBuilder.instance.buildRequest("/v10/user/live/decorations/purchased_products")

        val request = JsonRequestParams().apply {
            put("product_uuid", productUuid)
        }.toJSONString().let { json ->
            builder.post(json)
        }

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseWrapper(response, Void::class.java)
            Unit
        }
    }

    /** The decoration with the user's record of it ([Decoration.ownedRecord]), as the store shows it. */
    // Path not in the tree: follows its siblings' convention.
    suspend fun decorationDetail(decorationUuid: String): Flow<Decoration?> {
        // decorationUuid is a path segment, and a GET without query parameters is issued.
        val request = ImageUrlBuilder.instance.buildRequest("/v10/live/decorations/${decorationUuid}")
            .get()

        return SkyHttpClient.executeRequest(request).map { response ->
            ResponseParser.parseWrapper(response, Decoration::class.java).data
        }
    }
}
