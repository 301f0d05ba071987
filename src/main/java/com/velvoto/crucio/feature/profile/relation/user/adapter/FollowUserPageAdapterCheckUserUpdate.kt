package com.velvoto.crucio.feature.profile.relation.user.adapter

import android.util.SparseArray
import kotlinx.coroutines.withContext
import unnamed.UserBean

/**
 * Users missing from the map keep their current entry; an empty map leaves the list as it is.
 */
internal suspend fun FollowUserPageAdapter.checkUserUpdate(users: Map<String, UserBean>) {
    val differ = differ
    // collect the positions of listed users that have a newer copy in the given map
    val updateMap = withContext(dispatcher) {
        val sparseArray = SparseArray<UserBean>()
        currentList.forEachIndexed { index, userBean ->
            users[userBean.uuid]?.let { sparseArray.put(index, it) }
        }
        sparseArray
    }

    differ.updateItems(updateMap, null)
}
