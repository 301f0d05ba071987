package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of ai_tts_key: the cached TTS text key and the uuid of the audio made for it. */
@Entity(tableName = "ai_tts_key")
data class AiTtsKeyEntity(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "tts_uuid")
    val ttsUuid: String,
)
