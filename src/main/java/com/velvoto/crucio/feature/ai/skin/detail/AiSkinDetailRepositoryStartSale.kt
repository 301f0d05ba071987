/*
 * Puts the skin on sale at the given price, then reloads it through fetchSkin before emitting one
 * Unit.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.api.AiSkinApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import com.velvoto.crucio.ui.ai.skin.detail.AiSkinDetailRepository

/**
 * 上架销售：传入价格，成功后刷新数据
 */
internal fun AiSkinDetailRepository.startSale(price: Int): Flow<Unit> = flow {
    AiSkinApi.startSale(uuid, price).single()
    // Stops here if the collector was cancelled during the request, so the refresh is skipped.
    currentCoroutineContext().ensureActive()
    /* 上架成功 --> 刷新数据 */
    fetchSkin().single()
    emit(Unit)
}
