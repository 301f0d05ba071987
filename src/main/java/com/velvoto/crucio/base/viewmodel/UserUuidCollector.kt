/*
 * Passes on the profile's user uuid, or null when the profile or its user is null.
 */
package com.velvoto.crucio.base.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileInfoBean

class UserUuidCollector(private val downstream: FlowCollector<String?>) : FlowCollector<ProfileInfoBean?> {
    override suspend fun emit(value: ProfileInfoBean?) {
        downstream.emit(value?.user?.uuid)
    }
}
