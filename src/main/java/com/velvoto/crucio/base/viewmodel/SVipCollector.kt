/*
 * Passes on whether the profile's user is SVIP, sending false when the profile, user or flag is
 * null.
 */
package com.velvoto.crucio.base.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileInfoBean

class SVipCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<ProfileInfoBean?> {
    override suspend fun emit(value: ProfileInfoBean?) {
        downstream.emit(value?.user?.svip == true)
    }
}
