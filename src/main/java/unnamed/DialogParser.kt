package unnamed

import java.util.Collections

/**
 * Turns a story page response into the page's stories. The lookup maps only grow, entry by uuid,
 * so a later page can still resolve stories, users and roles from an earlier one; the caller
 * reads them to build its own lists.
 */
class DialogParser {
    val storyMap: MutableMap<String, StoryBean> = Collections.synchronizedMap(HashMap())
    val xStoryMap: MutableMap<String, XStoryBean> = Collections.synchronizedMap(HashMap())
    val collectionMap: MutableMap<String, CollectionBean> = Collections.synchronizedMap(HashMap())
    val userMap: MutableMap<String, UserBean> = Collections.synchronizedMap(HashMap())
    val roleMap: MutableMap<String, RoleBean> = Collections.synchronizedMap(HashMap())

    /**
     * Returns the page's stories in page order (uuids that cannot be resolved are left out), with
     * the page cursor as label and whether more pages follow as flag.
     */
    fun parse(response: StoryCollectionPageResponse): ValueHolder<List<StoryComposite>> {
        storyMap.putAll(response.stories.associateBy { it.uuid })
        xStoryMap.putAll(response.xstories.associateBy { it.uuid })
        collectionMap.putAll(response.collections.associateBy { it.uuid })
        userMap.putAll(response.users.associateBy { it.uuid })
        roleMap.putAll(response.roles.associateBy { it.uuid })
        val stories = response.page.list.mapNotNull { uuid ->
            StoryComposite.fromMaps(uuid, storyMap, xStoryMap, collectionMap, userMap)
        }
        return ValueHolder(stories, response.page.cursor, response.page.hasMore)
    }
}
