package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of ai_prompt_history: the last prompt typed for a key, and when it was saved (ms). */
@Entity(tableName = "ai_prompt_history")
data class AiPromptHistoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "prompt")
    val prompt: String,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
)
