package unnamed

import android.content.Intent
import java.util.TreeMap

class StoryReaderState(intent: Intent) {
    /**
     * A missing extra becomes an empty string rather than null.
     */
    val storyUuid = intent.getStringExtra("bundle_story_uuid") ?: ""
    lateinit var storyModel: AugcStoryModel
    var storyMeta: AugcCollectionModel? = null
    var items: List<ContentActionState> = emptyList()
    var currentIndex: Int = 0

    var episodes: List<com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel> = emptyList()
    var sortedMap: TreeMap<Int, String> = TreeMap()

    /**
     * Matches on characterUuid and returns the first match or null.
     */
    fun findByUuid(uuid: String): ContentActionState? {
        return items.find { it.characterUuid == uuid }
    }

    /** The UGC reader page's load state (AugcReaderViewModel.loading). */
    sealed class LoadState

    /** Nothing loaded yet. */
    object Init : LoadState()

    /** The story is loading. */
    object Loading : LoadState()

    /** The story failed to load (the enter page shows the message). */
    object Error : LoadState()

    /** The story of [storyUuid] is loaded into the repository. */
    data class Data(val storyUuid: String) : LoadState()
}
