/*
 * Flow collector that sets the DEVICE_OAID_SENT flag in MmkvSettings on every emission, ignoring
 * the emitted value.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.instances.MmkvSettings
import kotlinx.coroutines.flow.FlowCollector

object DeviceOaidCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        MmkvSettings.putBoolean("DEVICE_OAID_SENT", true)
    }
}
