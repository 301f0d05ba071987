/*
 * Turns a stream of profiles into a stream of users, passing on each profile's user, or null for a
 * null profile.
 */
package com.velvoto.crucio.base.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileInfoBean
import unnamed.User

class CurrentUserCollector(private val downstream: FlowCollector<User?>) : FlowCollector<ProfileInfoBean?> {
    override suspend fun emit(value: ProfileInfoBean?) {
        downstream.emit(value?.user)
    }
}
