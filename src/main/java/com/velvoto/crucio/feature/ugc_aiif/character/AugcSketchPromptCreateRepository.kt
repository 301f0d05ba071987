package com.velvoto.crucio.feature.ugc_aiif.character

import android.os.Bundle

import com.velvoto.crucio.api.AugcApi

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single

import unnamed.CharacterSketch

class AugcSketchPromptCreateRepository(arguments: Bundle) {
    /**
     * A missing id becomes an empty string rather than null, so requests still run with that empty
     * value.
     */
    val storyUuid: String = arguments.getString("bundle_story_uuid").orEmpty()
    val characterUuid: String = arguments.getString("bundle_character_uuid").orEmpty()

    var sketch: CharacterSketch? = null
        private set

    var prompts: List<*>? = null
        private set

    // Loads the prompt list and the character sketch, then emits once both are stored.
    suspend fun observePrompts(): Flow<Unit> {
        return flow {
            // Prompts are stored before the sketch is fetched; a collector cancelled in between
            // leaves prompts set and sketch unchanged.
            // The style list: DraftStylesMappingFlow is typed Flow<Any?>, its collector emits a List<AiSketchStyleBean>.
            prompts = AugcApi.draftSketchStyles().single() as List<*>?

            // Stops before the second request if the collector was cancelled after the first.
            coroutineContext.ensureActive()

            sketch = AugcApi.newDraftSketchPreflight(storyUuid, characterUuid).single()
            // Emits only after both fields are assigned, so a collector can read them together.
            emit(Unit)
        }
    }

    suspend fun createPrompt(modelName: String, prompt: String) =
        AugcApi.newDraftSketch(storyUuid, characterUuid, prompt, modelName)

    companion object {
        // Keys must match the ones read in the constructor.
        fun createArguments(storyUuid: String, characterUuid: String): Bundle {
            return Bundle().apply {
                putString("bundle_story_uuid", storyUuid)
                putString("bundle_character_uuid", characterUuid)
            }
        }
    }
}
