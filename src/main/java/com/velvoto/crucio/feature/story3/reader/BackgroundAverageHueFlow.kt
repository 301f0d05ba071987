/*
 * Cold flow that fetches the average hue for uuid on each collection and emits it once.
 */
package com.velvoto.crucio.feature.story3.reader

import com.velvoto.crucio.base.instances.ImageColorHueStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun backgroundAverageHueFlow(uuid: String): Flow<Int?> {
    return flow {
        emit(ImageColorHueStore.fetchColorAverageHue(uuid))
    }
}
