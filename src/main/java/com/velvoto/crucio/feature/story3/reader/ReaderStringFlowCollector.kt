/*
 * Forwards each profile setting's backgroundImageUuid, null included, to the downstream string
 * collector.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileSettingBean

class ReaderStringFlowCollector(private val downstream: FlowCollector<String?>) : FlowCollector<ProfileSettingBean> {
    override suspend fun emit(value: ProfileSettingBean) {
        val backgroundUuid = value.backgroundImageUuid
        downstream.emit(backgroundUuid)
    }
}
