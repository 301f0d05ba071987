/*
 * Holds a story with its extended data, collection, user map and optional lock, and derives a
 * character lookup, a block model and comment-item data from them.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.block.StoryBlock
import kotlinx.serialization.json.JsonObject

data class Story3BasisModel(
    val story: StoryBean,
    val xstory: XStoryBean,
    val collection: CollectionBean,
    val userMap: Map<String, UserBean>,
    val permissionLock: JsonObject? = null,
    val freeDialogCount: Int = -1,
    val multipleLuckyBoards: Map<String, LuckyBoard> = emptyMap(),
    val welcomeTips: String? = null
) {
    /**
     * On duplicate uuids the last character wins.
     */
    val itemsByUuid: Map<String, CharacterBean> = xstory.characters.associateBy { it.uuid }
    val blockModel: StoryBlock? = permissionLock?.let { StoryBlock(it) }

    /**
     * A non-empty lock with freeDialogCount 3 gives 3; the default -1 gives 0.
     */
    fun getValidFreeDialogCount(): Int = if (permissionLock == null || permissionLock.isEmpty() || freeDialogCount <= 0) 0 else freeDialogCount

    /**
     * E.g. 3 free dialogs against a dialogCount of 10 gives true.
     */
    fun hasFreeDialogs(): Boolean = permissionLock != null && permissionLock.isNotEmpty() && getValidFreeDialogCount() < story.dialogCount

    fun buildModel(): CommentItemData {
        // Null when the author is missing from userMap.
        val author = userMap[story.authorUuid]
        // At most five co-writers are shown
        val writers = story.writerUuids.mapNotNull { userMap[it] }.take(5)
        return CommentItemData(story, collection, xstory, author, writers)
    }
}
