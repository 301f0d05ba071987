/*
 * Defines a Room row in ai_game_readlog mapping each story, as primary key, to one dialog uuid.
 */
package app.normevio.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ai_game_readlog")
data class AiGameReadlogEntity(
    @PrimaryKey
    @ColumnInfo(name = "story_uuid")
    val storyUuid: String,
    @ColumnInfo(name = "dialog_uuid")
    val dialogUuid: String
)
