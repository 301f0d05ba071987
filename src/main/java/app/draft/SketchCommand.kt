/*
 * Turns a JSON message into one of three fixed command objects. parse reads the "type" string and
 * hands it to fromType, which matches two known type strings and maps every other value to
 * UnsupportedCommand. Any exception during parsing is printed and also yields UnsupportedCommand,
 * so parse returns a command instead of throwing.
 */
package app.draft

import com.alibaba.fastjson.JSONObject

sealed class SketchCommand {
    data object DraftSketchUpdated : SketchCommand() {
        override fun toString(): String = "DraftSketchUpdateCommend"
    }

    data object SketchVideoUpdated : SketchCommand() {
        override fun toString(): String = "SketchVideoUpdateCommend"
    }

    data object UnsupportedCommand : SketchCommand() {
        override fun toString(): String = "Unsupported"
    }

    companion object Factory {
        fun parse(jsonObject: JSONObject): SketchCommand {
            return try {
                // A missing "type" throws here so that the catch below turns it into
                // UnsupportedCommand.
                val type = jsonObject.getString("type") ?: throw IllegalArgumentException("Commend Type Empty!")
                fromType(type, jsonObject.getJSONObject("data"))
            } catch (e: Exception) {
                e.printStackTrace()
                UnsupportedCommand
            }
        }

        /**
         * Matching is exact and case-sensitive, so "portrait_draft_sketch_updated" becomes
         * UnsupportedCommand.
         */
        fun fromType(type: String, dataObject: JSONObject?): SketchCommand {
            return when (type) {
                "PORTRAIT_DRAFT_SKETCH_UPDATED" -> DraftSketchUpdated
                "PORTRAIT_SKETCH_VIDEO_UPDATED" -> SketchVideoUpdated
                else -> UnsupportedCommand
            }
        }


    }
}
