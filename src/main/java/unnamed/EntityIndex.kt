/*
 * Builds up synchronized uuid-keyed maps of stories, xstories, collections and users across
 * successive pages. Merging a later page overwrites any entry with the same uuid. Each page's
 * composites are resolved against everything indexed so far, not just that page.
 */
package unnamed

import java.util.Collections
import java.util.HashMap

open class EntityIndex {
    val stories: MutableMap<String, Story> = Collections.synchronizedMap(HashMap(40))
    val users: MutableMap<String, XStoryBean> = Collections.synchronizedMap(HashMap(40))
    val collections: MutableMap<String, Collection2> = Collections.synchronizedMap(HashMap(40))
    val xusers: MutableMap<String, User> = Collections.synchronizedMap(HashMap(40))

    fun merge(pageView: StoryCollectionPageView): ValueHolder<List<StoryComposite>> {
        this.stories.putAll(pageView.stories.associateBy { it.uuid })

        this.users.putAll(
            pageView.xstories.associateBy { it.uuid }
        )
        this.collections.putAll(
            pageView.collections.associateBy { it.uuid }
        )
        // Users are resolved against the xuser records before being indexed
        this.xusers.putAll(
            pageView.xusers.associateBy { it.uuid }.let { associatedById ->
                pageView.users.asSequence().map(LinkMapper(associatedById, 12)).associateBy { it.uuid }
            }
        )

        // List entries for which fromMaps returns null are dropped, while the page's cursor and
        // hasMore pass through unchanged.
        return ValueHolder(
            pageView.page.list.mapNotNull { StoryComposite.fromMaps(it, this.stories, this.users, this.collections, this.xusers) },
            pageView.page.cursor,
            pageView.page.hasMore,
        )
    }

    companion object
}
