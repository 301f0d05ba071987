package unnamed

/**
 * Builds the self page's read-log row from a read-log page (/v6/profile/read_log, a
 * StoryPageResponse): stories in the page's uuid order, each with its extra story data, collection
 * and user (users carry their extra stats); uuids the maps cannot build are dropped. The same
 * assembly as feature/profile/me/ReadLogCollector.
 */
class ReadLogMapper {
    fun parse(response: StoryPageResponse): ValueHolder<List<StoryComposite>> {
        val stories = response.stories.associateBy { it.uuid }
        val xstories = response.xstories.associateBy { it.uuid }
        val collections = response.collections.associateBy { it.uuid }
        val userExtras = response.xusers.associateBy { it.uuid }
        val users = response.users.asSequence().map { it.withStats(userExtras[it.uuid]) }.associateBy { it.uuid }
        return ValueHolder(
            response.page.list.mapNotNull {
                StoryComposite.fromMaps(it, stories, xstories, collections, users)
            },
            response.page.cursor,
            response.page.hasMore
        )
    }

    companion object {
        @JvmField
        val instance = ReadLogMapper()
    }
}
