/*
 * Handles each character returned by a KvSubmitLambda update: it clears the message flag, passes
 * the character to updateSelectedCategory, may mark the sketch draft state as updated, then runs
 * onSuccess.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject
import unnamed.AiCharacterBean
import unnamed.ProfileFieldFilter
import unnamed.UpdateState

internal class SubmitResultCollector(
    private val model: AiCharacterUgcViewModel,
    private val requestParams: JsonObject,
    private val onSuccess: (() -> Unit)?
) : FlowCollector<AiCharacterBean> {

    override suspend fun emit(value: AiCharacterBean) {
        model.messageState.value = false
        model.updateSelectedCategory(value)
        // A published character whose profile fields changed gets marked as updated
        if (!value.isDraft) {
            // The key set follows the character's expertMode; for example, params holding name and
            // tone on a non-expert character mark the state only if profileSectionKeys contains
            // either.
            for (key in requestParams.keys) {
                val keys = if (value.expertMode) {
                    ProfileFieldFilter.expertProfileKeys
                } else {
                    ProfileFieldFilter.profileSectionKeys
                }
                if (keys.contains(key)) {
                    model.sketchDraftState.value = UpdateState.PublishedUpdated
                    // One match is enough; with none, sketchDraftState keeps its earlier value.
                    break
                }
            }
        }
        // onSuccess runs for drafts too, whether or not the state changed.
        onSuccess?.invoke()
    }
}
