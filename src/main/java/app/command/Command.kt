/*
 * Turns a JSON command object into a typed Command: parse reads the "type" string and the "data"
 * object, then parseByType picks the variant. Any exception along the way, including a missing
 * type, is printed and folded into Unsupported, so parse itself never throws.
 */
package app.command

import com.alibaba.fastjson.JSONObject

sealed class Command {
    data class Chat(
        val targetDialogUuid: String,
        val characterUuid: String,
        val content: String,
        val passThrough: String? = null // 原样返回字段
    ) : Command()

    data object Unsupported : Command()

    companion object {
        /**
         * 解析 Commend，出现错误时返回 Unsupported
         */
        fun parse(jsonObject: JSONObject): Command = try {
            val type = requireNotNull(jsonObject.getString("type")) { "Commend Type Empty!" }
            val dataObject = jsonObject.getJSONObject("data")
            parseByType(type, dataObject)
        } catch (e: Exception) {
            e.printStackTrace()
            Unsupported
        }

        /**
         * Only "CHAT_GENERATED" builds a Chat; absent string fields become empty strings, while
         * passThrough stays null. A null dataObject throws here, which a direct caller sees but
         * parse turns into Unsupported.
         */
        fun parseByType(type: String, dataObject: JSONObject?): Command = when (type) {
            "CHAT_GENERATED" -> {
                requireNotNull(dataObject).run {
                    Chat(
                        targetDialogUuid = getString("target_dialog_uuid") ?: "",
                        characterUuid = getString("character_uuid") ?: "",
                        content = getString("content") ?: "",
                        passThrough = getString("pass_through")
                    )
                }
            }
            else -> Unsupported
        }
    }
}
