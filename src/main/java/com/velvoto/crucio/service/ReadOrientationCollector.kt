/*
 * Flow collector that stores its fixed orientation in AuthStore on each emission, ignoring the
 * emitted value.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector

class ReadOrientationCollector<T>(val orientation: String) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        AuthStore.instance.setReadingOrientation(orientation)
    }
}
