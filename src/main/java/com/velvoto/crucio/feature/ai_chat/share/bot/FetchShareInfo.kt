package com.velvoto.crucio.feature.ai_chat.share.bot

import com.velvoto.crucio.api.ShareApi
import kotlinx.coroutines.flow.single
import unnamed.ShareInfoResponse

/**
 * 获取分享信息。
 */
suspend fun AiCharacterShareFragment.fetchShareInfo(
    platform: Int
): ShareInfoResponse = ShareApi.info("ai_character", _aiCharacter.uuid, "ai_ugc_story", platform).single()
