/*
 * Defines a Room row in ai_if_readlog giving each story one index and an optional AI interactive
 * index, with story_uuid as primary key.
 */
package app.normevio.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ai_if_readlog")
data class AIIFReadlogEntity(
    @PrimaryKey
    @ColumnInfo(name = "story_uuid")
    val storyUuid: String,
    @ColumnInfo(name = "index")
    val index: Int,
    @ColumnInfo(name = "ai_interactive_index")
    val aiInteractiveIndex: Int?
)
