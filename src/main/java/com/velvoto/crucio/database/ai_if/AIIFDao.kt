/*
 * Declares the data-access contract for story-scoped AI dialog rows, a generated record and two
 * kinds of read log. Nearly every member is abstract and is filled in by the Room implementation
 * that AIIFDatabase_Impl builds. The two concrete finders call an abstract query and then trim its
 * result in memory, so the database still returns the full list before trimming.
 */
package com.velvoto.crucio.database.ai_if

import unnamed.AIIFDialogEntity
import unnamed.AIIFGeneratedEntity
import unnamed.AiifReadlogEntity as AIIFReadlogEntity
import unnamed.AiGameReadlogEntity

abstract class AIIFDao {
    abstract suspend fun findDialogs(storyUuid: String): List<AIIFDialogEntity>

    abstract suspend fun queryDialogsUpToIndex(storyUuid: String, index: Int): List<AIIFDialogEntity>

    abstract suspend fun queryDialogsBeforeIndex(storyUuid: String, index: Int): List<AIIFDialogEntity>

    // Keeps only the last [limit] dialogs of the query result.
    suspend fun findDialogsUpToIndex(storyUuid: String, index: Int, limit: Int): List<AIIFDialogEntity> {
        // takeLast returns the whole list when limit exceeds its size and throws
        // IllegalArgumentException when limit is negative; for ten returned rows and limit 3, only
        // the last three remain, in their query order.
        return queryDialogsUpToIndex(storyUuid, index).takeLast(limit)
    }

    // Keeps only the last [limit] dialogs of the query result.
    suspend fun findDialogsBeforeIndex(storyUuid: String, index: Int, limit: Int): List<AIIFDialogEntity> {
        // Same in-memory trimming as findDialogsUpToIndex, applied to the result of
        // queryDialogsBeforeIndex instead.
        return queryDialogsBeforeIndex(storyUuid, index).takeLast(limit)
    }

    abstract suspend fun getDialogByIndex(storyUuid: String, index: Int): AIIFDialogEntity?

    abstract suspend fun insertDialogs(storyUuid: String, dialogs: ArrayList<AIIFDialogEntity>)

    abstract suspend fun deleteByStory(storyUuid: String)

    abstract suspend fun replaceDialogs(storyUuid: String)

    abstract suspend fun runTransaction(storyUuid: String)

    /**
     * Overloaded by parameter type with the insertGenerated that takes an AIIFGeneratedEntity, so
     * the argument's type alone decides which one runs.
     */
    abstract suspend fun insertGenerated(dialog: AIIFDialogEntity)

    abstract suspend fun getGenerated(storyUuid: String): AIIFGeneratedEntity?

    abstract suspend fun upsertGame(entity: AIIFGeneratedEntity)

    /**
     * AIIFReadlogEntity is an import alias for AiifReadlogEntity, so every signature using that
     * name refers to that class.
     */
    abstract suspend fun getReadlog(storyUuid: String): AIIFReadlogEntity?

    abstract suspend fun getGameReadlog(storyUuid: String): AiGameReadlogEntity?

    abstract suspend fun upsertGenerated(entity: AIIFReadlogEntity)

    abstract suspend fun upsertReadlog(entity: AiGameReadlogEntity)

    abstract suspend fun insertReadlogs(readlogs: ArrayList<AIIFReadlogEntity>)

    abstract suspend fun updateReadlog(storyUuid: String?, dialogUuid: String?)

    // The Room implementation's own methods (AIIFDao_Impl); callers use these.
    abstract suspend fun insertGeneratedDialog(items: AIIFDialogEntity)

    abstract suspend fun insertGeneratedDialogs(items: ArrayList<AIIFDialogEntity>)

    abstract suspend fun insertGenerated(items: AIIFGeneratedEntity)

    abstract suspend fun insertGameReadlog(items: AiGameReadlogEntity)

    abstract suspend fun insertReadlog(items: AIIFReadlogEntity)

    abstract suspend fun deleteDialogs(storyUuid: String)

    abstract suspend fun deleteDialogsByUids(storyUuid: String, uids: ArrayList<String>)

    abstract suspend fun deleteReadlog(storyUuid: String)

    abstract suspend fun deleteGenerated(storyUuid: String)
}
