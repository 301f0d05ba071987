/*
 * Collects string-keyed JSON values in one mutable map: a module title, a session id, and either a
 * collection story or an AI character with its index. Constructors either seed the title or copy
 * another instance's entries, and can append a suffix to the title with an underscore.
 * hasRequiredKeys checks that one content group is complete, and toString prints the map as a
 * JSON-style object.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

@Suppress("unused")
open class ExtraParams() {
    private val params = mutableMapOf<String, JsonElement>()
    val sessionUuid: String? get() = params["session_uuid"]?.jsonPrimitive?.contentOrNull

    /**
     * With title "feed" and suffix "top" the module title becomes "feed_top"; a null or empty
     * suffix leaves just "feed".
     */
    constructor(title: String, suffix: String?) : this() {
        if (!suffix.isNullOrEmpty()) {
            putModuleTitle("${title}_$suffix")
        } else {
            putModuleTitle(title)
        }
    }

    constructor(title: String) : this() {
        putModuleTitle(title)
    }

    constructor(params: ExtraParams) : this() {
        // Copies entries into this instance's own map, so later puts on either object don't affect
        // the other.
        this.params.putAll(params.params)
    }

    constructor(src: ExtraParams, suffix: String?) : this(src) {
        appendModuleTitle(suffix)
    }

    /** The copy callers ask for by name; the same as the copy constructor. */
    fun copyParams(): ExtraParams = ExtraParams(this)

    private fun putModuleTitle(title: String) {
        params["module_title"] = JsonPrimitive(title)
    }

    private fun appendModuleTitle(suffix: String?) {
        if (!suffix.isNullOrEmpty()) {
            // A missing or empty existing title makes the suffix the whole title, avoiding a
            // leading underscore.
            val moduleTitle = params["module_title"]?.jsonPrimitive?.contentOrNull
            if (!moduleTitle.isNullOrEmpty()) {
                val combinedTitle = "${moduleTitle}_$suffix"
                params["module_title"] = JsonPrimitive(combinedTitle)
            } else {
                params["module_title"] = JsonPrimitive(suffix)
            }
        }
    }

    fun putSessionUuid(sessionUuid: String) {
        params["session_uuid"] = JsonPrimitive(sessionUuid)
    }

    fun hasRequiredKeys(): Boolean {
        // True only when module_title and session_uuid are present together with all three
        // collection keys or both AI character keys; only presence is checked.
        return params.containsKey("module_title") && params.containsKey("session_uuid") && (
            (params.containsKey("collection_uuid") && params.containsKey("story_uuid") && params.containsKey("collection_index")) ||
                (params.containsKey("ai_character_uuid") && params.containsKey("ai_character_index"))
            )
    }

    fun putCollectionStory(collection: CollectionBean, story: StoryBean, index: Int) {
        putCollectionStory(collection.uuid, story.uuid, index)
    }

    private fun putCollectionStory(collectionUuid: String, storyUuid: String, index: Int) {
        params["collection_uuid"] = JsonPrimitive(collectionUuid)
        params["story_uuid"] = JsonPrimitive(storyUuid)
        params["collection_index"] = JsonPrimitive(index)
    }

    fun putAiCharacter(character: AiCharacter, index: Int) {
        params["ai_character_uuid"] = JsonPrimitive(character.uuid)
        params["ai_character_index"] = JsonPrimitive(index)
    }

    /**
     * Returns the live backing map, so changes made through it change this object.
     */
    fun getParamMap(): MutableMap<String, JsonElement> {
        return params
    }

    override fun toString(): String {
        return params.entries.joinToString(",", "{", "}") { "\"${it.key}\":${it.value}" }
    }

    companion object {
        const val VERSION = 0
    }
}
