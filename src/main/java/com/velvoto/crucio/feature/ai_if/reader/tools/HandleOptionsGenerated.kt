/*
 * Caches a generated options result and then starts the next generation round. A result is ignored
 * if its story key differs from the current pass-through or its pass-through index is not zero. An
 * accepted result is stored as JSON under the story key, and the pass-through and generateJob are
 * cleared before start(null).
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import com.velvoto.crucio.database.ai_if.AIIFDatabase
import unnamed.OptionsGeneratedModel
import unnamed.AIIFGeneratedEntity
import unnamed.AiifDialogOptionsBean
import unnamed.JsonHolder

/**
 * 处理选项生成完成
 */
internal suspend fun AIIFAutoReadProcessor.handleOptionsGenerated(model: OptionsGeneratedModel) {
    val storyUid = model.passThrough.buildStoryKey()
    val dataRepository = callback.dataRepository
    val database = AIIFDatabase.getInstance() ?: return

    // 检查pass through是否与当前加载的uid是否一致
    val currentUid = dataRepository.uiState.passThrough?.passThroughUid ?: return
    if (currentUid != storyUid) {
        return
    }

    // 只处理index为0的选项
    if (model.passThrough.index != 0) {
        return
    }

    // 缓存到数据库
    database.dao.upsertGame(
        AIIFGeneratedEntity(
            model.passThrough.storyUuid,
            model.passThrough.buildStoryKey(),
            JsonHolder.json.encodeToString(AiifDialogOptionsBean.serializer(), model.data)
        )
    )

    // 继续生成下一批对话
    dataRepository.uiState.passThrough = null
    // With passThrough now null, any later result for the old key stops at the uid check above.
    generateJob = null
    start(null)
}
