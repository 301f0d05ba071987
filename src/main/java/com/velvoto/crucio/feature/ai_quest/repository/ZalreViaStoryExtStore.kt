/*
 * Holds the mutable story state that the repository's collectors share. getDisplayDialog resolves
 * each dialog's speaker and caches display-name speakers. setupDialogs uses it to build dialog
 * models, then splits them at the last read dialog into shown dialogs and a pending queue.
 * storyUuid must be set before setupDialogs runs.
 */
package com.velvoto.crucio.feature.ai_quest.repository

import com.velvoto.crucio.database.ai_if.AIIFDatabase
import java.util.Collections
import java.util.LinkedList
import unnamed.ZalreViaActionPriceBean
import unnamed.ZalreViaDialogModel
import unnamed.CharacterBean
import unnamed.ChatDialogBean
import unnamed.DeferredProvider2
import unnamed.DialogSetupData
import unnamed.GeneralUtils
import unnamed.IntroModel
import unnamed.QuestRoleInfo

class ZalreViaStoryExtStore {
    lateinit var storyUuid: String
    var displayName: String? = null
    var storyInfo: IntroModel? = null
    var finished: Boolean = false
    var currentUuid: String? = null
    var initialized: Boolean = false
    var config: QuestRoleInfo? = null
    var progress: ZalreViaActionPriceBean? = null
    val displayCache = Collections.synchronizedMap(mutableMapOf<String, CharacterBean>())
    var unlocked: Boolean? = null
    val lazyHolder by lazy(DeferredProvider2(this, 12))
    var dialogs: List<ZalreViaDialogModel> = emptyList()
    var revision: Int = -1
    /** The background music of the story, in play order. */
    var playlist: List<String> = emptyList()
    /** Set once the reader has been stopped; the next start syncs the dialogs again. */
    var resumed: Boolean = false
    var selectedDialogs: List<ZalreViaDialogModel> = emptyList()
    val queue = LinkedList<ZalreViaDialogModel>()

    fun getDisplayDialog(bean: ChatDialogBean): CharacterBean? {
        val characterName = bean.displayedCharacterName
        if (characterName == null || characterName.isEmpty()) {
            // With no display name, the speaker is looked up by uuid alone; a miss returns null,
            // and setupDialogs then drops that dialog.
            return (displayCache as Map<String, CharacterBean>)[bean.characterUuid]
        }
        val key = GeneralUtils.concatPair("display_", characterName)
        val cached = (displayCache as Map<String, CharacterBean>)[key]
        if (cached != null) {
            return cached
        }
        // The first time a display name appears, a bean is created whose uuid is the cache key, so
        // later dialogs with that name reuse it.
        val character = CharacterBean(role = 2, name = characterName, uuid = key)
        (displayCache as MutableMap<String, CharacterBean>)[key] = character
        return character
    }

    suspend fun setupDialogs(data: DialogSetupData, isHistory: Boolean): Boolean {
        val updateRevision = data.currentVersion ?: -1
        // History loads skip versions that are not newer: with stored 5 and incoming 5, this
        // returns false and changes nothing. Non-history calls always rebuild.
        if (isHistory && updateRevision <= revision) {
            return false
        }
        revision = updateRevision
        val dialogModels = ArrayList<ZalreViaDialogModel>()
        data.dialogs.forEach { bean ->
            val dialog = getDisplayDialog(bean)
            if (dialog != null) {
                dialogModels.add(ZalreViaDialogModel(bean, dialog))
            }
        }
        // Cleared before the read-log check, so a load without a read log leaves no stale pending
        // dialogs.
        queue.clear()
        val totalSize = dialogModels.size
        // A null database instance counts as no read log, so every dialog is shown.
        val latestRead = AIIFDatabase.getInstance()?.dao?.getGameReadlog(storyUuid)
        if (latestRead == null) {
            selectedDialogs = dialogModels
            return true
        }
        val latestReadUuid = latestRead.dialogUuid
        // dialogs after the last read one go to the pending queue
        val lastReadIndex = dialogModels.indexOfFirst { model ->
            model.dialog.uuid == latestReadUuid
        }
        // An unknown read uuid, or a last read dialog at the end, leaves nothing pending: with 4
        // dialogs and index 3, all 4 are selected.
        if(lastReadIndex == -1 || lastReadIndex + 1 >= totalSize){
            selectedDialogs = dialogModels
            return true
        }
        // With 5 dialogs and the last read at index 1, indices 0-1 are selected and 2-4 are
        // queued; toList copies the subList view.
        selectedDialogs = dialogModels.subList(0, lastReadIndex + 1).toList()
        queue.addAll(dialogModels.subList(lastReadIndex + 1, totalSize))
        return true
    }
}
