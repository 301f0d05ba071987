/*
 * Turns a JSON message into one of three command singletons chosen by its "type" string. Any
 * exception during parsing, or an unknown type, yields UnsupportedCommand instead.
 */
package command

import com.alibaba.fastjson.JSONObject

/**
 * 命令集
 */
sealed class Command {
    companion object CommandFactory {
        fun parse(jsonObject: JSONObject): Command {
            return try {
                // A missing "type" throws here and falls into the catch. The "data" object is read
                // and passed on, but fromType does not use it.
                fromType(jsonObject.getString("type") ?: throw IllegalArgumentException("Commend Type Empty!"), jsonObject.getJSONObject("data"))
            } catch (e: Exception) {
                e.printStackTrace()
                // The error is only printed, so a caller sees the same result for a malformed
                // message and for an unknown type.
                UnsupportedCommand
            }

        }

        fun fromType(type: String?, dataObject: JSONObject?): Command {
            return when (type) {
                "DRAFT_UPDATED" -> DraftUpdateCommand
                "VIDEO_UPDATED" -> VideoUpdateCommand
                else -> UnsupportedCommand
            }
        }
    }

    data object DraftUpdateCommand : Command() {
        override fun toString(): String {
            return "DraftSketchUpdateCommend"
        }
    }

    data object VideoUpdateCommand : Command() {
        override fun toString(): String {
            return "SketchVideoUpdateCommend"
        }
    }

    data object UnsupportedCommand : Command() {
        override fun toString(): String {
            return "Unsupported"
        }
    }
}
