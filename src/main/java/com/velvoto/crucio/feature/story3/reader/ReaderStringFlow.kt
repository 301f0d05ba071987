/*
 * A flow of background image ids: collecting it collects the profile-settings source through a
 * wrapper that emits each setting's backgroundImageUuid.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileSettingBean

class ReaderStringFlow(private val source: Flow<ProfileSettingBean>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(ReaderStringFlowCollector(collector))
    }
}
