/*
 * Holds generated continuous dialogs and their decoded pass-through position, parsed from JSON in
 * two stages.
 */
package app.story2

import kotlinx.serialization.decodeFromString
import unnamed.AIIFContinuousDialogGeneratedBean as DialogData
import unnamed.AiIfPassThroughBean as DialogPosition
import unnamed.JsonHolder

data class ContinuousDialogsModel(val data: DialogData, val passThrough: DialogPosition) {
    override fun toString(): String {
        return "ContinuousDialogsGeneratedModel(data=$data, passThrough=$passThrough)"
    }

    companion object Parser {
        fun fromJson(json: String): ContinuousDialogsModel {
            val data = JsonHolder.json.decodeFromString<DialogData>(json)
            // The passThrough field is itself a JSON string, so it gets a second decode.
            val passThrough = data.passThrough?.let {
                JsonHolder.json.decodeFromString<DialogPosition>(it)
            }
            // A missing passThrough makes requireNotNull throw IllegalArgumentException.
            return ContinuousDialogsModel(data, requireNotNull(passThrough))
        }
    }
}
