/*
 * Builds request parameters for generating AI dialog options and continuation dialogs, and derives
 * pass-through values from dialog or session models. Both builders load user dialogs from the
 * database by the pass-through's story uuid and sequence, then send the pass-through as a JSON
 * string, its uuid as the target dialog, and the loaded dialogs. The create functions copy the
 * story uuid, uuid, sequence and a round number from the model into a PassThrough.
 */
package com.velvoto.crucio.ui.ai_if.reader.tools

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import m8.UserDialog
import o8.OptionsPassThrough
import o8.PassThrough

object AIIFGenerateHelper {

    suspend fun buildOptionsParams(database: AIIFDatabase, passThrough: PassThrough): JsonRequestParams {
        // The query runs on the IO dispatcher, and the function resumes on the caller's context
        // once the list is mapped.
        val userDialogs = withContext(Dispatchers.IO) {
            database.dao()
                .queryOptionUserDialogs(passThrough.storyUuid, passThrough.sequence)
                .map { it.toUserDialog() }
        }

        consumeUserDialogs(userDialogs)

        return JsonRequestParams().apply {
            // The pass-through goes out as a JSON string, while user_dialogs is put as the list
            // object itself.
            put("pass_through", JSON.toJSONString(passThrough))
            put("target_dialog_uuid", passThrough.uuid)
            put("user_dialogs", userDialogs)
        }
    }

    suspend fun buildContinuousDialogsParams(database: AIIFDatabase, passThrough: PassThrough, currentEndRound: Int): JsonRequestParams {
        val userDialogs = withContext(Dispatchers.IO) {
            database.dao()
                .queryContinuousUserDialogs(passThrough.storyUuid, passThrough.sequence)
                .map { it.toUserDialog() }
        }

        consumeUserDialogs(userDialogs)

        return JsonRequestParams().apply {
            // A negative round leaves the key out, so passing -1 omits it while 0 is still sent.
            if (currentEndRound >= 0) {
                put("current_end_round", currentEndRound)
            }
            put("pass_through", JSON.toJSONString(passThrough))
            put("target_dialog_uuid", passThrough.uuid)
            put("user_dialogs", userDialogs)
        }
    }

    fun consumeUserDialogs(userDialogs: List<UserDialog>) {
    }


    fun createOptions(aiDialogModel: AIIFDialogModel.VoiceDialogModel): OptionsPassThrough {
        return OptionsPassThrough().apply {
            val optionsJson = aiDialogModel.dialog().optionsJson
            // Null or empty JSON gives an empty list without parsing; for other input, the !!
            // turns a null parse result into an exception.
            val options = if (!optionsJson.isNullOrEmpty()) {
                JSON.parseArray(optionsJson, String::class.java)!!
            } else {
                listOf()
            }
            dialogUuid = aiDialogModel.dialog().uuid
            this.options = options
        }
    }

    fun createPassThrough(aiDialogModel: AIIFDialogModel.VoiceDialogModel): PassThrough {
        return PassThrough(
            aiDialogModel.dialog().storyUuid,
            aiDialogModel.dialog().uuid,
            aiDialogModel.dialog().sequence,
            aiDialogModel.dialog().roundNumber
        )
    }

    /**
     * Matches createPassThrough except the round is advanced by one, so round 3 yields a
     * pass-through for round 4.
     */
    fun createNextPassThrough(aiDialogModel: AIIFDialogModel.VoiceDialogModel): PassThrough {
        return PassThrough(
            aiDialogModel.dialog().storyUuid,
            aiDialogModel.dialog().uuid,
            aiDialogModel.dialog().sequence,
            aiDialogModel.dialog().roundNumber + 1
        )
    }

    /**
     * Takes its ids from the session rather than a dialog and always starts at round 0.
     */
    fun createSessionPassThrough(sessionModel: AIIFDialogModel.DialogModelCurrent): PassThrough {
        return PassThrough(
            sessionModel.session().storyUuid,
            sessionModel.session().uuid,
            sessionModel.session().sequence,
            0
        )
    }
}
