package com.velvoto.crucio.feature.ugc_aiif.reader

import android.content.res.Resources
import com.velvoto.crucio.api.AugcApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import java.util.TreeMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AiCharacterData
import unnamed.ContentActionState
import unnamed.DialogBean
import unnamed.StoryReaderState

/**
 * Loads the story's characters again (the reader refreshes them when the creating channel reports
 * a character update): AugcApi.characters hands the sorted character states (with the story's
 * status, which the full load keeps). Emits once when done.
 */
suspend fun StoryReaderState.updateCharacterData(): Flow<Unit> = flow {
    @Suppress("UNCHECKED_CAST")
    val (items, _) = (AugcApi.characters(storyUuid) as Flow<Any?>).single() as Pair<List<ContentActionState>, String>
    this@updateCharacterData.items = items
    emit(Unit)
}

/**
 * The reader's full load: the story (AugcApi.story), its characters (updateCharacterData), the
 * dialogs as the reader's segments (each with its character; dialogs of unknown characters are
 * left out, as the AI reader's SourceDialogCollector does) and the page backgrounds keyed by the
 * dialog index they begin at. Emits once when done.
 */
suspend fun StoryReaderState.fetchFullData(): Flow<Unit> = flow {
    val model = AugcApi.story(storyUuid).single()
    storyModel = model
    updateCharacterData().single()

    val characters = model.story.characters.associateBy { it.uuid }
    episodes = model.story.dialogs.mapIndexedNotNull { index, dialog ->
        val character = characters[dialog.characterUuid] ?: return@mapIndexedNotNull null
        AIIFDialogModel.DialogSegment(
            DialogBean(
                storyUuid = storyUuid,
                characterUuid = dialog.characterUuid,
                index = index,
                text = dialog.text,
                image = dialog.image,
                audio = dialog.audio,
                video = dialog.video,
                uuid = dialog.uuid,
                type = dialog.type,
            ),
            AiCharacterData(role = character.role, avatarUuid = character.avatarUuid, name = character.name, uuid = character.uuid, desc = character.aiDesc),
            findByUuid(character.uuid)?.hasPortrait == true
        )
    }

    val width = Resources.getSystem().displayMetrics.widthPixels
    sortedMap = model.backgroundInfos
        .filter { it.beginFromDialogIndex >= 0 && it.imageUuid.isNotEmpty() }
        .associateTo(TreeMap()) { it.beginFromDialogIndex to ApiUrl.Image.buildUrlOn(it.imageUuid, width) }
    emit(Unit)
}
