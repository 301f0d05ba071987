/*
 * Turns a JSON message into one of a closed set of commands. parse reads the "type" string and
 * hands the optional "data" object to parseByType, which picks the variant. Any missing field or
 * other exception ends as Unsupported, after its stack trace is printed, so callers always get a
 * Command back.
 */
package command2

import com.alibaba.fastjson.JSONObject

sealed class Command {
    data object StoryUpdateCommend : Command() {
        override fun toString(): String {
            return "StoryUpdateCommend"
        }
    }

    data class CharacterUpdateCommend(val characterUuid: String) : Command() {
        override fun toString(): String {
            return "CharacterUpdateCommend(characterUuid=$characterUuid)"
        }
    }

    data class CharacterDraftSketchCommend(val characterUuid: String) : Command() {
        override fun toString(): String {
            return "CharacterDraftSketchCommend(characterUuid=$characterUuid)"
        }
    }

    data object Unsupported : Command() {
        override fun toString(): String {
            return "Unsupported"
        }
    }

    companion object CommandParser {
        fun parse(jsonObject: JSONObject): Command {
            try {
                // When "type" is absent, getString gives null and the elvis throws, which the
                // catch below turns into Unsupported.
                val type: String = jsonObject.getString("type") ?: throw IllegalArgumentException("Commend Type Empty!")
                return parseByType(type, jsonObject.getJSONObject("data"))
            } catch (e: Exception) {
                e.printStackTrace()
                return Unsupported
            }
        }

        /**
         * If called directly, this method can throw; only parse guards it. A null dataObject is
         * accepted for "STORY_INFO_UPDATED", which reads no data.
         */
        fun parseByType(type: String, dataObject: JSONObject?): Command {
            return when (type) {
                "STORY_INFO_UPDATED" -> {
                    StoryUpdateCommend
                }

                "CHARACTER_UPDATED" -> {
                    // Both character types require "data" and, inside it, "character_uuid"; if
                    // either is missing, an exception is thrown rather than a command being built.
                    val dataJson = dataObject ?: throw IllegalArgumentException("Required value was null.")
                    val characterUuid = dataJson.getString("character_uuid") ?: throw IllegalArgumentException("Required value was null.")
                    CharacterUpdateCommend(characterUuid)
                }

                "CHARACTER_DRAFT_SKETCH_UPDATED" -> {
                    val dataJson = dataObject ?: throw IllegalArgumentException("Required value was null.")
                    val characterUuid = dataJson.getString("character_uuid") ?: throw IllegalArgumentException("Required value was null.")
                    CharacterDraftSketchCommend(characterUuid)
                }

                else -> {
                    Unsupported
                }
            }
        }
    }
}
