/*
 * Joins uuid-keyed bean maps into composite views of cards, collections with their people and
 * tags, and discussion entries. Each builder looks up the primary bean by uuid and then resolves
 * related uuids in the other maps, skipping or nulling any that are absent. Null or empty optional
 * maps simply leave their part empty.
 */
package unnamed

object CollectionParser {

    /**
     * 按 uuid 取出卡片及其对应的合集。
     */
    fun findItemPair(
        uuid: String,
        cards: LinkedHashMap<String, CardBean>,
        collections: LinkedHashMap<String, CollectionBean>
    ): CardComposite? {
        // A missing card gives null, while a missing collection still yields a composite with a
        // null collection.
        val card = cards[uuid] ?: return null
        val collection = collections[card.collectionUuid]
        return CardComposite(card, collection)
    }

    /**
     * 组装合集及其作者、最多 5 位写手和标签；合集或作者不存在时返回 null。
     */
    fun buildVolumeBundle(
        uuid: String,
        collections: LinkedHashMap<String, Collection2Bean>,
        users: LinkedHashMap<String, UserBean>,
        tags: LinkedHashMap<String, TagBean>?
    ): Collection2Composite? {
        val collection = collections[uuid] ?: return null
        val tagUuids = collection.tagUuids
        val writerUuids = collection.writerUuids
        val author = users[collection.authorUuid] ?: return null

        val writers = mutableListOf<UserBean>()
        if (writerUuids.isNotEmpty()) {
            // Only the first five writer uuids are read and unknown ones are skipped, so seven
            // writers with the second one unknown give four entries.
            for (i in 0 until minOf(writerUuids.size, 5)) {
                users[writerUuids[i]]?.let { writers.add(it) }
            }
        }

        // Tags keep the order of the collection's tagUuids; a null or empty tag map gives an empty
        // list.
        val tagList = if (tags != null && tags.isNotEmpty() && tagUuids.isNotEmpty()) {
            val found = mutableListOf<TagBean>()
            for (tagUuid in tagUuids) {
                tags[tagUuid]?.let { found.add(it) }
            }
            found
        } else {
            emptyList()
        }

        return Collection2Composite(collection, author, writers, tagList)
    }

    // 只处理 type 为 normal 的条目；条目或作者不存在时返回 null。
    fun buildComicBundle(
        uuid: String,
        discuss: LinkedHashMap<String, DiscussBean>,
        stories: LinkedHashMap<String, StoryBean>?,
        collections: LinkedHashMap<String, CollectionBean>?,
        users: LinkedHashMap<String, UserBean>,
        roles: LinkedHashMap<String, RoleBean>?,
        labels: Map<String, String>?
    ): DiscussComposite? {
        val item = discuss[uuid] ?: return null
        val authorUuid = item.authorUuid
        if (item.type != "normal") return null
        val author = users[authorUuid] ?: return null

        // The story composite is built only when both stories and collections are non-empty, and
        // null is passed as its third argument.
        val cardComposite = if (stories != null && stories.isNotEmpty() && collections != null && collections.isNotEmpty()) {
            StoryComposite.fromMaps(item.storyUuid, stories, null, collections, users)
        } else {
            null
        }

        // The label is looked up by the author uuid, not by the entry uuid.
        val label = if (labels != null && labels.isNotEmpty()) labels[authorUuid] else null
        val role = if (roles != null && roles.isNotEmpty()) roles[item.roleUuid] else null

        return DiscussComposite(item, author, role, label, cardComposite)
    }

    fun buildComicBundleFromInstance(
        uuid: String,
        instances: LinkedHashMap<String, DiscussBean>,
        backgroundInstances: LinkedHashMap<String, StoryBean>?,
        editors: LinkedHashMap<String, CollectionBean>?,
        users: LinkedHashMap<String, UserBean>,
        backgrounds: LinkedHashMap<String, RoleBean>?
    ): DiscussComposite? {
        // Passes null labels, so composites built through this path never carry a label.
        return buildComicBundle(uuid, instances, backgroundInstances, editors, users, backgrounds, null)
    }
}
