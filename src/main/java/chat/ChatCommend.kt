/*
 * Turns an incoming JSON command object into one case of a sealed command hierarchy. parse reads
 * the "type" string and passes it, with the nested "data" object, to create, which maps each known
 * type to a typed command by reparsing the data through fastjson or a model parser. Unknown types,
 * and any exception thrown while reading or converting, end as the Unsupported object. So parse
 * always returns a value that callers can switch over exhaustively.
 */
package chat

import app.zalrevia.DialogTransaction
import app.story2.AIIFGeneratedModel
import app.story2.ContinuousDialogsModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import tts.DialogTtsGenerated
import tts.UserDialogTtsGenerated

sealed class ChatCommend {
    companion object Factory {
        fun parse(jsonObject: JSONObject): ChatCommend {
            try {
                // getString gives null when the key is absent; throwing here sends that case into
                // the catch below, which returns Unsupported.
                val type = jsonObject.getString("type") ?: throw IllegalArgumentException("Commend Type Empty!")
                return create(type, jsonObject.getJSONObject("data"))
            } catch (e: Exception) {
                e.printStackTrace()
                return Unsupported
            }
        }

        /**
         * Called directly, this can throw: a missing data object fails requireNotNull, and
         * malformed data fails in the parsers. Only parse turns those failures into Unsupported.
         */
        fun create(type: String, dataObject: JSONObject?): ChatCommend {
            return when(type) {
                "DIALOG_TTS_GENERATED" -> {
                    // The data object is serialized back to a string and parsed again into the
                    // target class.
                    val data = JSON.parseObject(requireNotNull(dataObject).toJSONString(), DialogTtsGenerated::class.java)
                    return TTSSourceDialogCommend(data)
                }
                "USER_DIALOG_TTS_GENERATED" -> {
                    val data = JSON.parseObject(requireNotNull(dataObject).toJSONString(), UserDialogTtsGenerated::class.java)
                    return TTSAIDialogCommend(data)
                }
                "CONTINUOUS_DIALOGS_GENERATED" -> {
                    return ContinuousDialogsGeneratedCommend(ContinuousDialogsModel.Parser.fromJson(requireNotNull(dataObject).toJSONString()))
                }
                "DIALOG_OPTIONS_GENERATED" -> {
                    return OptionsGeneratedCommend(AIIFGeneratedModel.DialogOptionsParser.fromJson(requireNotNull(dataObject).toJSONString()))
                }
                "USER_CHAT_DIALOG_UPDATED" -> {
                    // This type carries a second-level "command" field inside data that picks the
                    // actual case.
                    when(requireNotNull(dataObject).getString("command")) {
                        "COMPLETE_STREAM_RESPONSE" -> {
                            return ChatStreamResponseCompletedCommend
                        }
                        "EXECUTE_TRANSACTIONS" -> {
                            val transactions = dataObject.getString("transactions")
                            // A missing or empty transactions string gives an empty list instead
                            // of a failure, so a transactions command is still emitted.
                            val list = if (!transactions.isNullOrEmpty()) {
                                JSON.parseArray(transactions, DialogTransaction::class.java)!!
                            } else listOf()
                            return ChatTransactionsCommend(list)
                        }
                        else -> return Unsupported
                    }
                }
                else -> return Unsupported
            }
        }    }

    data class TTSSourceDialogCommend(val data: DialogTtsGenerated) : ChatCommend()
    data class ContinuousDialogsGeneratedCommend(val model: ContinuousDialogsModel) : ChatCommend()
    data class OptionsGeneratedCommend(val model: AIIFGeneratedModel): ChatCommend()
    data class TTSAIDialogCommend(val data: UserDialogTtsGenerated): ChatCommend()
    data class ChatTransactionsCommend(val list: List<DialogTransaction>): ChatCommend()
    data object ChatStreamResponseCompletedCommend : ChatCommend()
    data object Unsupported : ChatCommend()
}
