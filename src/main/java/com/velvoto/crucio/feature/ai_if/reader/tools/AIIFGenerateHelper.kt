/*
 * Builds the JSON parameter objects for two requests from a pass-through bean and the dialogs
 * stored in the database. Both public builders read the dialogs on the IO dispatcher. They then
 * put the serialized pass-through and its target dialog uuid, and they add the user dialogs list
 * when any dialogs exist. Only continuousDialogsParams adds the current end round.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import com.velvoto.crucio.database.ai_if.AIIFDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encodeToString
import unnamed.AIIFUserDialogBean
import unnamed.AiIfPassThroughBean
import unnamed.JsonHolder
import unnamed.JsonObjectBuilder2

object AIIFGenerateHelper {
    
    suspend fun continuousDialogsParams(
        database: AIIFDatabase,
        passThrough: AiIfPassThroughBean,
        currentEndRound: Int
    ): JsonObjectBuilder2 {
        // The DAO query runs on the IO dispatcher for the duration of the read, then the caller's
        // context resumes.
        val userDialogs = withContext(Dispatchers.IO) {
            userDialogs(database, passThrough)
        }

        val baseParams = JsonObjectBuilder2()
        // A negative round leaves the key out entirely, so -1 sends no current_end_round, while 0
        // sends 0.
        if (currentEndRound >= 0) {
            baseParams.putNumber(currentEndRound, "current_end_round")
        }
        // The pass-through goes in as one JSON-encoded string rather than a nested object, so this
        // value is a string holding JSON text.
        baseParams.putString("pass_through", JsonHolder.json.encodeToString(passThrough))
        baseParams.putString("target_dialog_uuid", passThrough.targetDialogUuid)
        if (userDialogs != null) {
            baseParams.put("user_dialogs", JsonHolder.json.encodeToJsonElement(ListSerializer(AIIFUserDialogBean.serializer()), userDialogs))
        }
        return baseParams
    }

    suspend fun optionsParams(
        database: AIIFDatabase,
        passThrough: AiIfPassThroughBean
    ): JsonObjectBuilder2 {
        val userDialogs = withContext(Dispatchers.IO) {
            userDialogs(database, passThrough)
        }

        val params = JsonObjectBuilder2()
        params.putString("pass_through", JsonHolder.json.encodeToString(passThrough))
        params.putString("target_dialog_uuid", passThrough.targetDialogUuid)
        if (userDialogs != null) {
            params.put("user_dialogs", JsonHolder.json.encodeToJsonElement(ListSerializer(AIIFUserDialogBean.serializer()), userDialogs))
        }
        return params
    }

    /**
     * The dialogs stored for the story up to the pass-through's target dialog, sent back as the
     * request's user dialogs; null when the story has none stored, so the key is left out.
     */
    private suspend fun userDialogs(database: AIIFDatabase, passThrough: AiIfPassThroughBean): List<AIIFUserDialogBean>? {
        val dialogs = database.dao.queryDialogsUpToIndex(passThrough.storyUuid, passThrough.targetDialogIndex)
        if (dialogs.isEmpty()) {
            return null
        }
        // Copies each stored row field by field into the serializable request bean.
        return dialogs.map {
            AIIFUserDialogBean(
                storyUuid = it.storyUuid,
                targetDialogUuid = it.targetDialogUuid,
                characterUuid = it.characterUuid,
                index = it.index,
                text = it.text,
                targetDialogIndex = it.targetDialogIndex,
            )
        }
    }
}
