/*
 * Saves a true DEVICE_OAID_SENT preference flag each time the collected flow emits a value.
 */
package com.velvoto.crucio.base.service

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MmkvStore

/**
 * 记录设备 OAID 已上报
 */
object OaidSentCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        MmkvStore.putPreferenceBoolean("DEVICE_OAID_SENT", true)
    }
}
