/*
 * Routes every upstream value through ProfileApiSettingPrivacyUpdateCollector before handing it to
 * the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileApiSettingPrivacyUpdateFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ProfileApiSettingPrivacyUpdateCollector(collector))
    }
}
