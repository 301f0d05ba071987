package core.util

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With id 0, Room assigns the key on insert. createTime defaults to construction time in
 * milliseconds.
 */
@Entity(tableName = "event")
data class EventEntity(
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "data")
    val data: String?,
    @ColumnInfo(name = "create_time")
    val createTime: Long = System.currentTimeMillis()
)
