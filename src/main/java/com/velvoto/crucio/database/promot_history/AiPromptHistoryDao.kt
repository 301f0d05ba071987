/*
 * Keeps prompt text per string key along with an update time, and prunes old entries each time
 * smartSavePrompt runs. Its insert and cleanup run inside one Room transaction.
 */
package com.velvoto.crucio.database.promot_history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.AiPromptHistoryEntity

@Dao
abstract class AiPromptHistoryDao {

    @Query("SELECT key, prompt, updated_at FROM ai_prompt_history WHERE `key` = :key")
    abstract suspend fun findPrompt(key: String): AiPromptHistoryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPrompt(entity: AiPromptHistoryEntity)

    @Query("DELETE FROM ai_prompt_history WHERE updated_at < :time")
    abstract suspend fun deleteBefore(time: Long)

    // Stores a non-empty prompt, then removes entries older than seven days.
    @Transaction
    open suspend fun smartSavePrompt(key: String, prompt: String?) {
        if (!prompt.isNullOrEmpty()) {
            insertPrompt(AiPromptHistoryEntity(key, prompt))
        }

        // 86400000 ms is one day, so the cutoff is seven days ago. The Int product fits, and the
        // cutoff applies even when nothing was saved.
        val time = System.currentTimeMillis() - 86400000 * 7
        deleteBefore(time)
    }

    companion object {
        /**
         * Produces keys shaped character_skin_<characterUuid>_<skinUuid>.
         */
        fun buildCharacterSkinKey(characterUuid: String, skinUuid: String): String {
            return "character_skin_${characterUuid}_${skinUuid}"
        }
    }
}
