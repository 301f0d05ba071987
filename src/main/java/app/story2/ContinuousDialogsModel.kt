package app.story2

import app.dialog.DialogData
import app.dialog.DialogPosition
import com.alibaba.fastjson.JSON

data class ContinuousDialogsModel(val data: DialogData, val passThrough: DialogPosition) {
    override fun toString(): String {
        return "ContinuousDialogsGeneratedModel(data=$data, passThrough=$passThrough)"
    }

    companion object Parser {
        fun fromJson(json: String): ContinuousDialogsModel {
            val data = JSON.parseObject(json, DialogData::class.java)
            // passThroughJson is a JSON string nested inside the data, so it gets a second parse.
            val passThrough = data.passThroughJson?.let {
                JSON.parseObject(it, DialogPosition::class.java)
            }
            // Throws IllegalArgumentException when passThroughJson is absent or parses to null.
            return ContinuousDialogsModel(data, requireNotNull(passThrough))
        }
    }
}
