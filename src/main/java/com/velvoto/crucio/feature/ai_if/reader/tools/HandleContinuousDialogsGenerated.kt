/*
 * Turns a batch of generated dialog lines into stored entities and queues them for reading.
 * Results are dropped if their pass-through key does not match the one held in uiState. New lines
 * are placed after the dialog loaded from the database, and all built entities are written in one
 * insert. The first line is then handled at once, and the rest go to the front of the cursor. If
 * that first line ends a session that has an end round and choices but no finish flag, the choice
 * flow runs instead of normal reading.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import unnamed.AIIFDialogEntity
import unnamed.ContinuousDialogsGeneratedModel

/**
 * 处理连续对话生成完成的逻辑。
 */
internal suspend fun AIIFAutoReadProcessor.handleContinuousDialogsGenerated(
    model: ContinuousDialogsGeneratedModel,
) {
    val storyUid = model.passThrough.buildStoryKey()
    val dataRepository = callback.dataRepository
    val database = AIIFDatabase.getInstance() ?: return

    // 检查pass through是否与当前加载的uid是否一致
    val currentUid = dataRepository.uiState.passThrough?.passThroughUid ?: return
    // A result for another story key is ignored, so a late answer from an earlier round adds
    // nothing to the current one.
    if (currentUid != storyUid) {
        return
    }
    // The round's pass-through is built at the answered line's index + 1 (AIIFAutoReadProcessor): that line comes before.
    val todoDialog = database.dao.getDialogByIndex(dataRepository.storyUuid, model.passThrough.index - 1) ?: return

    val dialogs = model.data.dialogs
    val total = dialogs.size
    val readDialogModelList = mutableListOf<AIIFDialogModel.AudioDialogModel>()
    dialogs.forEachIndexed { i, aBean ->
        val character = dataRepository.uiState.extras[aBean.characterUuid] ?: return@forEachIndexed
        // Indexes follow the anchor line: anchor index 4 with three lines gives 5, 6 and 7.
        val todoDialogModel = AIIFDialogEntity(
            storyUuid = model.passThrough.storyUuid,
            targetDialogUuid = model.passThrough.targetDialogUuid,
            targetDialogIndex = model.passThrough.targetDialogIndex,
            characterUuid = character.uuid,
            index = todoDialog.index + 1 + i, // 每张读图独占一个index，所以可以这样写
            text = aBean.text ?: "",
            isReply = true,
            isSessionEnd = (i == total - 1),      // 如果是最后一条，那么isSessionEnd为true
            isEnding = (i == total - 1 && model.data.currentEndRound < 0),   // 结局
            isFinish = (i == total - 1 && model.data.shouldEnd), // 如果是最后一条，那么shouldEnd为是否，否则为false
            endRound = model.data.currentEndRound,
            endRoundChoices = aBean.choices,
        )
        readDialogModelList.add(
            AIIFDialogModel.AudioDialogModel(
                todoDialogModel,
                character,
                dataRepository.uiState.hasEntryKey(character.uuid)
            )
        )
    }

    // 写入数据库
    database.dao.insertGeneratedDialogs(ArrayList(readDialogModelList.map { it.entity }))

    // 从中取第一个为对话，其余作为读图插入到对话列表中
    readDialogModelList.removeFirstOrNull()?.let {
        if (readDialogModelList.isNotEmpty()) {
            // The remaining lines go ahead of whatever cursor already holds, in their original
            // order.
            dataRepository.uiState.cursor.addAll(0, readDialogModelList)
        }
        // 判断是否需要读选项
        if (it.entity.endRound >= 0
            && it.entity.isSessionEnd
            && !it.entity.isFinish
            && !it.entity.endRoundChoices.isNullOrEmpty()
        ) {
            // On the choices path the line is not appended here; prepareAiDialog receives it after
            // the loading row is removed.
            callback.dialogListAdapter.removeAiLoading()
            prepareAiDialog(dataRepository, it)
        } else {
            appendDialog(it, true)
            readingDialog(it)
        }
    }
}
