/*
 * Builds and sends the HTTP requests for user decorations and wraps each response from
 * SkyHttpClient.execute in a flow type made for that call. List calls share one pattern: a
 * QueryParams with an optional cursor and count is attached to a URI from ApiUrl.buildUri and sent
 * as GET. Calls that set or clear the item in use send a JSON body from JsonObjectBuilder2 and use
 * DELETE when no item uuid is given and PUT otherwise. decorationUsingItem wraps
 * internalDecorationUsingItem and passes each UserBean it yields to AuthStore.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import com.velvoto.crucio.base.instances.AuthStore
import unnamed.UserBean
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonObjectBuilder2
import unnamed.QueryParams

object DecorationApi {

    /**
     * The data argument goes in as the type parameter with no null or empty check, unlike the
     * cursor in the paged calls.
     */
    suspend fun decorationGroups(data: String?): MappedFlow {
        val uriBuilder = ApiUrl.buildUri("/v10/decorations/groups")
        uriBuilder.query = QueryParams().apply { addStringParam("type", data) }
        return MappedFlow(SkyHttpClient.execute(uriBuilder.get()))
    }

    suspend fun decorationItems(pageSize: Int?, groupUuid: String?, cursor: String?): ItemsFlow {
        val params = QueryParams()
        // Both a null and an empty cursor skip the parameter, so either one asks for the first
        // page.
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        // With pageSize null, no count is sent. For example, pageSize 20 with a null cursor gives
        // a query holding only count=20.
        if (pageSize != null) {
            params.addIntParam("count", pageSize)
        }
        val buildUri = ApiUrl.buildUri("/v10/decorations/groups/$groupUuid/items")
        buildUri.query = params
        return ItemsFlow(SkyHttpClient.execute(buildUri.get()))
    }

    suspend fun decorationUsingItemTheme(uuid: String?): DecorationFlow {
        val builder = JsonObjectBuilder2()
        builder.putString("type", "app_theme")
        val uriBuilder = ApiUrl.buildUri("/v10/user/decorations/using_item")
        // A null or empty uuid clears the theme with a DELETE whose body still names type
        // app_theme. Otherwise item_uuid is added and PUT selects that item. Theme changes use
        // this method because internalDecorationUsingItem returns early for app_theme.
        if (uuid.isNullOrEmpty()) {
            return DecorationFlow(SkyHttpClient.execute(uriBuilder.request(builder.toString(), "DELETE")))
        }
        builder.putString("item_uuid", uuid)
        return DecorationFlow(SkyHttpClient.execute(uriBuilder.request(builder.toString(), "PUT")))
    }

    suspend fun decorationCurrentTheme(): DecorationCurrentThemeFlow {
        val request = ApiUrl.buildUri("/v10/user/decorations/current_app_theme").get()
        return DecorationCurrentThemeFlow(SkyHttpClient.execute(request))
    }

    @JvmStatic
    fun decorationUsingItem(type: String?, uuid: String?): Flow<Any?> {
        // The request only starts when the returned flow is collected, so this non-suspending
        // entry point can be called from Java through @JvmStatic. The user it answers (now wearing
        // the change) becomes the signed-in user, which the decoration pages and profile read.
        return flow { emitAll(internalDecorationUsingItem(type, uuid).onEach { (it as? UserBean)?.let(AuthStore.instance::updateCurrentUser) }) }
    }

    /**
     * The body carries only item_uuid, and POST adds that item to the user's obtained items.
     */
    suspend fun unlockItem(itemUuid: String?): DecorationUnlockFlow {
        val uriBuilder = ApiUrl.buildUri("/v10/user/decorations/obtained_items")
        val builder = JsonObjectBuilder2()
        builder.putString("item_uuid", itemUuid)
        return DecorationUnlockFlow(SkyHttpClient.execute(uriBuilder.request(builder.toString(), "POST")))
    }

    suspend fun decorationTypes(): DecorationTypesMapFlow {
        return DecorationTypesMapFlow(SkyHttpClient.execute(ApiUrl.buildUri("/v10/decorations/types").get()))
    }

    suspend fun selfDecorationItems(limit: Int?, decorationType: String?, cursor: String?): SelfDecorationItemsFlow {
        val params = QueryParams()
        // Unlike decorationItems, the type parameter is added on every call, and cursor and count
        // follow the same optional rules.
        params.addStringParam("type", decorationType)
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        if (limit != null) {
            params.addIntParam("count", limit)
        }
        val uriBuilder = ApiUrl.buildUri("/v10/user/decorations/available_items")
        uriBuilder.query = params
        return SelfDecorationItemsFlow(SkyHttpClient.execute(uriBuilder.get()))
    }

    suspend fun expiredDecorations(pageSize: Int?, type: String?, cursor: String?): ExpiredDecorationFlow {
        val params = QueryParams()
        // This follows the same paging rules as selfDecorationItems but reads the expired_items
        // list.
        params.addStringParam("type", type)
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        if (pageSize != null) {
            params.addIntParam("count", pageSize)
        }
        val uriBuilder = ApiUrl.buildUri("/v10/user/decorations/expired_items")
        uriBuilder.query = params
        return ExpiredDecorationFlow(SkyHttpClient.execute(uriBuilder.get()))
    }

    suspend fun userDecorationAvailableItems(type: String?, userUuid: String?, cursor: String?, pageSize: Int?): UserDecorationAvailableFlow {
        val params = QueryParams()
        params.addStringParam("type", type)
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        if (pageSize != null) {
            params.addIntParam("count", pageSize)
        }
        // The userUuid in the path picks whose available items are listed, in place of the
        // signed-in user's list used by selfDecorationItems.
        val buildUri = ApiUrl.buildUri("/v10/users/$userUuid/decorations/available_items")
        buildUri.query = params
        return UserDecorationAvailableFlow(SkyHttpClient.execute(buildUri.get()))
    }

    suspend fun internalDecorationUsingItem(type: String?, uuid: String?): Flow<Any?> {
        if (type == "app_theme") {
            // The app theme is not sent to the using_item endpoint from here
            return flow<Any?> { emit(null) }
        }
        val builder = JsonObjectBuilder2()
        builder.putString("type", type)
        val uriBuilder = ApiUrl.buildUri("/v10/user/decorations/using_item")
        // The same choice as in decorationUsingItem: DELETE clears the slot for this type, and PUT
        // with item_uuid fills it.
        val request = if (uuid.isNullOrEmpty()) {
            uriBuilder.request(builder.toString(), "DELETE")
        } else {
            builder.putString("item_uuid", uuid)
            uriBuilder.request(builder.toString(), "PUT")
        }
        return DecorationFlow2(SkyHttpClient.execute(request))
    }
}
