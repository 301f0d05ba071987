package unnamed

import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.UnicornManager

/**
 * Events of the short UGC publish (editor) page.
 */
object SugcPublishTracker {

    /** Sends how long the editor page was open for the story, with the time counted by [duration]. */
    @JvmStatic
    fun trackReadDuration(collectionUuid: String, storyUuid: String, duration: ReadDuration) {
        UnicornManager.tracker.trackDuration(
            "SugcPublishRead",
            mapOf(
                "collection_uuid" to JsonPrimitive(collectionUuid),
                "story_uuid" to JsonPrimitive(storyUuid),
            ),
            duration,
        )
    }
}
