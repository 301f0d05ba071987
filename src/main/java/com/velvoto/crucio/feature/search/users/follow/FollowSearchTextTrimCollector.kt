/*
 * Trims each search text and forwards it downstream, mapping null to an empty string so the
 * emitted value is never null.
 */
package com.velvoto.crucio.feature.search.users.follow

import kotlinx.coroutines.flow.FlowCollector

internal class FollowSearchTextTrimCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val trimmed = value?.trim() ?: ""
        downstream.emit(trimmed)
    }
}
