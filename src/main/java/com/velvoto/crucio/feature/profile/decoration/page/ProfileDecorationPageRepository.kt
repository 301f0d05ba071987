/*
 * Reads type and uuid from the fragment arguments and fetches available decoration items eighteen
 * at a time, after the given cursor.
 */
package com.velvoto.crucio.feature.profile.decoration.page

import android.os.Bundle
import com.velvoto.crucio.api.DecorationApi

class ProfileDecorationPageRepository(arguments: Bundle) {
    /**
     * Absent arguments become empty strings.
     */
    val uuid = arguments.getString(ProfileDecorationPageFragment.BUNDLE_UUID).orEmpty()
    val type = arguments.getString(ProfileDecorationPageFragment.BUNDLE_TYPE).orEmpty()

    suspend fun getPageData(cursor: String?) =
        DecorationApi.userDecorationAvailableItems(type, uuid, cursor, 18).let { DecorationPageFlow(it, this) }
}
