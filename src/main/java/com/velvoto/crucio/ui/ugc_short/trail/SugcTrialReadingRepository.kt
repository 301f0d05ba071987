/*
 * Reads story identifiers and an optional start index from a Bundle made by buildBundle. It then
 * loads a user story through UgcApi and turns its dialogs into DialogComposite items, each paired
 * with its character, for trial reading. fetchData returns a mapped Flow. Each emission rebuilds
 * the list and stores the matched story in ugcStory, so ugcStory can only be read after an
 * emission has been collected.
 */
package com.velvoto.crucio.ui.ugc_short.trail

import android.os.Bundle
import app.story2.CharacterInfo
import com.velvoto.crucio.network.api.UgcApi
import unnamed.DialogComposite
import dialog.Character
import story.StoryFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.model.ugc.UgcStory
import app.model.ugc.UgcSyncResponse

class SugcTrialReadingRepository(bundle: Bundle) {

    companion object ReadingArgs {
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_UUID = "bundle_uuid"
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"
        private const val BUNDLE_INDEX = "bundle_index"

        fun buildBundle(
            ugcCollectionUuid: String,
            ugcStoryUuid: String,
            onlineStoryUuid: String,
            initialIndex: Int?,
        ): Bundle {
            return Bundle().apply {
                putString(BUNDLE_COLLECTION_UUID, ugcCollectionUuid)
                putString(BUNDLE_UUID, ugcStoryUuid)
                putString(BUNDLE_STORY_UUID, onlineStoryUuid)
                // A null or negative index is left out, so the reader falls back to -1.
                if (initialIndex != null && initialIndex >= 0) {
                    putInt(BUNDLE_INDEX, initialIndex)
                }
            }
        }
    }

    /**
     * Missing keys become empty strings rather than null.
     */
    val collectionUuid = bundle.getString(BUNDLE_COLLECTION_UUID).orEmpty()
    private val storyUuid = bundle.getString(BUNDLE_UUID).orEmpty()
    val onlineStoryUuid = bundle.getString(BUNDLE_STORY_UUID).orEmpty()
    /**
     * -1 means no starting index was given.
     */
    val initialIndex: Int = bundle.getInt(BUNDLE_INDEX, -1)

    /**
     * Assigned only in buildTrialDialogs. Reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ugcStory: UgcStory

    suspend fun fetchData(): Flow<List<DialogComposite>> {
        return UgcApi.story(storyUuid).map { response ->
            buildTrialDialogs(response)
        }
    }

    // Dialogs whose character cannot be found are skipped.
    private fun buildTrialDialogs(response: UgcSyncResponse): List<DialogComposite> {
        // Throws IllegalArgumentException when the response holds no story with this uuid, and
        // ugcStory then stays unassigned.
        val story = requireNotNull(response.ugcStories.firstOrNull { it.uuid == storyUuid })
        val characterMap = story.characters.associateBy { it.uuid }

        // The index is the dialog's position before skipped dialogs are dropped, so the kept
        // indices can have gaps. For example, with three dialogs where the second one's character
        // is missing, the result holds indices 0 and 2.
        return story.dialogs.mapIndexedNotNull { index, dialog ->
            val storyFragment = StoryFragment().apply {
                uuid = "UGC_DIALOG_" + dialog.uuid
                characterUuid = dialog.characterUuid
                this.index = index
                text = dialog.text
                type = dialog.type
                image = dialog.image
                audio = dialog.audio
            }

            val character = characterMap[dialog.characterUuid]?.let { characterInfo ->
                Character().apply {
                    role = characterInfo.role
                    avatarUuid = characterInfo.avatarUuid
                    characterName = characterInfo.name
                    uuid = characterInfo.uuid
                }
            }

            if (character != null) {
                DialogComposite(storyFragment, character)
            } else null
        }.also {
            // Runs after mapping on every emission, replacing the previously stored story.
            ugcStory = story
        }
    }
}
