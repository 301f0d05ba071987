/*
 * Defines the Room row for table ai_if_generated, storing a generated dialog as JSON. create
 * serializes model.dialog with fastjson, and toModel parses it back through
 * AIIFGeneratedModel.parse.
 */
package app.normevio.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.story2.AIIFGeneratedModel
import com.alibaba.fastjson.JSON

/**
 * AI 互动生成结果实体
 */
@Entity(tableName = "ai_if_generated")
data class AIIFGeneratedEntity(
    @PrimaryKey
    @ColumnInfo(name = "story_uuid") val storyUuid: String,
    @ColumnInfo(name = "uid") val uid: String,
    @ColumnInfo(name = "json") val json: String
) {
    fun toModel(): AIIFGeneratedModel {
        return AIIFGeneratedModel.parse(json)
    }

    companion object {
        fun create(model: AIIFGeneratedModel): AIIFGeneratedEntity {
            return AIIFGeneratedEntity(
                storyUuid = model.position.storyUuid,
                uid = model.position.uid(),
                json = JSON.toJSONString(model.dialog)
            )
        }
    }
}
