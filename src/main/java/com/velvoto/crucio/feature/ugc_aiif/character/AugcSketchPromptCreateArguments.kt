/*
 * Reads story and character uuids from the fragment bundle, with missing keys giving empty
 * strings, and holds sketches and preflight data that stay null until assigned.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import android.os.Bundle
import unnamed.AugcDraftSketchPreflightResponse
import unnamed.ContentActionState

class AugcSketchPromptCreateArguments(
    argument: Bundle,
) {
    val storyUuid: String = argument.getString("bundle_story_uuid").orEmpty()
    val characterUuid: String = argument.getString("bundle_character_uuid").orEmpty()
    var sketches: List<ContentActionState>? = null
    var preflight: AugcDraftSketchPreflightResponse? = null

    companion object
}
