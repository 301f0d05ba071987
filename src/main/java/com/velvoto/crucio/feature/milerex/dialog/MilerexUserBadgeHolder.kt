/*
 * Holds the badge dialog's state. The user uuid comes from the arguments; the map collector fills
 * in the owner, composite and selected index while the fetched flow is collected.
 */
package com.velvoto.crucio.feature.milerex.dialog

import android.os.Bundle
import com.velvoto.crucio.api.MilerexApi
import kotlinx.coroutines.flow.Flow
import unnamed.MilerexUserComposite
import unnamed.User

internal class MilerexUserBadgeHolder(bundle: Bundle) {
    /**
     * A missing argument becomes an empty uuid, so no user will match it later.
     */
    val uuid = bundle.getString("bundle_uuid") ?: ""
    var milerexUser: User? = null

    val items = arrayListOf<Any>()
    /**
     * Stays -1 until a response is collected, then takes that response's duration days.
     */
    var selectedIndex: Int = -1
    /**
     * Reading this before the first signal throws UninitializedPropertyAccessException.
     */
    lateinit var milerexUserComposite: MilerexUserComposite

    suspend fun fetchMilerexData(): Flow<Unit> {
        return MilerexUserBadgeFlow(MilerexApi.userShowingMilerex(uuid), this)
    }

    companion object {
        /** The dialog's arguments: the user whose shown milerex badge it opens ("bundle_uuid", read above). */
        fun create(uuid: String): Bundle = Bundle().apply { putString("bundle_uuid", uuid) }
    }
}
