/*
 * Saves each reading orientation string emitted by a flow into the AuthStore instance.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector

internal val ReadOrientationCollector = FlowCollector<String> { result: String ->
    AuthStore.requireInstance().setReadingOrientation(result)
}
