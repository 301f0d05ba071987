package unnamed

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Data of the WelcomeC2 guide: the era choices from the service constants and the story lists that
 * HomeFragment hands over in "bundle_guide_data" (the whole ApiResponse<WelcomeAlt> as JSON, whose
 * alt payload is a [WelcomeAltResponse]).
 */
class WelcomeC2Repository(private val bundle: Bundle?) {
    val userEras: List<UserEraBean> = ApiConstantsHolder.getConstants().userEra

    /** The era wheel's items; a wheel position indexes this list. */
    val eraList: List<UserEraBean> get() = userEras
    val roleTypes: List<UserEraBean> get() = userEras

    /** "male", "female", or null before a gender is chosen. */
    var gender: String? = null

    /** Stories shown to a male reader. */
    var selectedTags: List<StoryComposite> = emptyList()
        private set

    /** Stories shown to every other reader. */
    var selectedItems: List<StoryComposite> = emptyList()
        private set

    /** Throws IllegalArgumentException when the guide data is missing or has no alt payload. */
    suspend fun processWelcomeData() = withContext(Dispatchers.IO) {
        val json = bundle?.getString("bundle_guide_data") ?: throw IllegalArgumentException("数据异常")
        val response = JsonHolder.json.decodeFromString(ApiResponse.serializer(WelcomeAlt.serializer()), json)
        val alt = response.data?.alt ?: throw IllegalArgumentException("数据异常")
        val altResponse = JsonHolder.json.decodeFromJsonElement(WelcomeAltResponse.serializer(), alt)
        val guideData = altResponse.guideData ?: throw IllegalArgumentException("数据异常2")

        val storyMap = altResponse.stories.associateBy { it.uuid }
        val xStoryMap = altResponse.xStories.associateBy { it.uuid }
        val collectionMap = altResponse.collections.associateBy { it.uuid }
        val userMap = altResponse.users.associateBy { it.uuid }

        // Uuids that don't resolve to a story, collection and author are dropped.
        selectedItems = guideData.femaleStoryUuids.mapNotNull { StoryComposite.fromMaps(it, storyMap, xStoryMap, collectionMap, userMap) }
        selectedTags = guideData.maleStoryUuids.mapNotNull { StoryComposite.fromMaps(it, storyMap, xStoryMap, collectionMap, userMap) }
    }
}
