/*
 * Takes the skin off sale, then reloads it through fetchSkin before emitting one Unit.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.api.AiSkinApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import com.velvoto.crucio.ui.ai.skin.detail.AiSkinDetailRepository

internal fun AiSkinDetailRepository.stopSale(): Flow<Unit> = flow {
    // Any failure here ends the flow with that exception, so no refresh runs.
    AiSkinApi.stopSale(uuid).single()
    currentCoroutineContext().ensureActive()
    /* 下架成功 --> 刷新数据 */
    fetchSkin().single()
    emit(Unit)
}
