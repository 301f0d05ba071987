/*
 * Holds the character manager's screen state: story and character uuids and a websocket flag read
 * from the fragment arguments, plus mutable lists and the selected character that other code fills
 * in.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import android.os.Bundle
import android.os.Parcelable
import kotlin.collections.emptyList
import unnamed.AiifGenerationEstimationBean
import unnamed.ContentActionState

class AugcCharacterManagerRepository(
    arguments: Bundle,
) {
    /**
     * Starts as "init"; the manager callback copies it into the sketch adapter's status before
     * each reset.
     */
    var state: String = "init"

    val storyUuid: String = arguments.getString("bundle_story_uuid").orEmpty()
    var characterUuid: String? = arguments.getString("bundle_character_uuid")

    var currentCharacter: ContentActionState? = null

    /**
     * The story's characters in page order, as fetchCharacters last loaded them.
     */
    var characters: List<ContentActionState> = emptyList()

    var sketches: List<Parcelable> = emptyList()

    val autoCloseWebsocket = arguments.getBoolean("bundle_auto_close_websocket", false)

    var hasLoaded = false

    companion object {
        var sharedInstance: AiifGenerationEstimationBean? = null
    }
}
