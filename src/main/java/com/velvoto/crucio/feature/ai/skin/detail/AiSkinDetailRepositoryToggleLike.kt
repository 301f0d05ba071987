/*
 * Likes the skin when targetLike is true and unlikes it otherwise, then refreshes it through
 * fetchSkin and emits one Unit.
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
 * 点赞/取消点赞：
 * - 按 targetLike 调用点赞或取消点赞；
 * - 成功后重新读取以刷新状态。
 */
internal fun AiSkinDetailRepository.toggleLike(targetLike: Boolean): Flow<Unit> = flow {
    if (targetLike) {
        AiSkinApi.skinLike(uuid).single()
    } else {
        AiSkinApi.skinUnlike(uuid).single()
    }
    // A cancellation during the like request stops the flow here, before the refresh runs.
    currentCoroutineContext().ensureActive()
    /* 操作成功 --> 刷新数据 */
    fetchSkin().single()
    emit(Unit)
}
