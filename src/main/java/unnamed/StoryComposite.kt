/*
 * Bundles a story with its optional read-progress record, its collection, its author and its
 * resolved writers, and turns them into display strings for lists and detail screens. Instances
 * come from fromMaps (or its aliases create and from), which look each part up by uuid and give
 * null when the story, collection or author is missing. replaceAuthors later swaps in newer user
 * records in place, and getIntro stores its cleaned text in cachedIntro. cachedIntro and the
 * update counter are transient, so they are left out of serialized form and take their defaults on
 * decode. Most text getters read string resources through App's context.
 */
package unnamed

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class StoryComposite(
    val story: StoryBean,
    val xstory: XStoryBean? = null,
    val collection: CollectionBean,
    var author: UserBean,
    val writers: MutableList<UserBean> = mutableListOf(),
    val isSticky: Boolean = false,
    @Transient
    var subscribeCollectionUpdateCount: Int = 0,
    @Transient
    var cachedIntro: String? = null,
) {
    /** How often the story was opened: its collection's click count (-1 when unknown). */
    val playCount: Long
        get() = collection.clickCount

    /**
     * Swaps the author and each writer whose uuid is a key in users, keeping writer order and
     * size; returns true when any entry was found, even if the new record equals the old one.
     */
    fun replaceAuthors(users: Map<String, UserBean>): Boolean {
        var isChanged = false
        val newAuthor = users[author.uuid]
        if (newAuthor != null) {
            author = newAuthor
            isChanged = true
        }

        // set replaces the element last returned by next, so writers are updated in place without
        // changing the list's structure.
        val iterator = writers.listIterator()
        while (iterator.hasNext()) {
            val user = users[iterator.next().uuid]
            if (user != null) {
                iterator.set(user)
                isChanged = true
            }
        }

        return isChanged
    }

    /**
     * Gives the collection intro with runs of line breaks collapsed, each line trimmed and blank
     * lines dropped, caching it; with no intro it falls back to collection.desc, and a null desc
     * leaves the cache null so later calls look again.
     */
    fun getIntro(): String {
        if (cachedIntro != null) {
            return cachedIntro!!
        }

        val text = collection.intro

        if (!text.isNullOrEmpty()) {
            val builder = StringBuilder()
            // Example: "a\r\n\r\n b" becomes "a\n b" here, and then "a\nb" after the trimming
            // loop.
            val normalizedText = text.replace("(\r?\n)+".toRegex(), "\n")
            val lines = normalizedText.split("\n".toRegex())

            for (line in lines) {
                // The predicate strips every character up to the space, control characters
                // included, as String.trim does; characters above the space, such as a
                // non-breaking space, stay.
                val trimmedLine = line.trim { it <= ' ' }

                if (trimmedLine.isNotEmpty()) {
                    // The separator goes before each kept line after the first, so a trailing blank
                    // or whitespace-only line leaves no "\n"; for "a\n  " the result is "a".
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append(trimmedLine)
                }
            }

            val cleanIntro = builder.toString()
            cachedIntro = cleanIntro
            return cleanIntro
        }

        val desc = collection.desc
        cachedIntro = desc
        return desc.orEmpty()
    }

    /**
     * A story-level display author name wins; otherwise more than one writer uuid gives the count
     * format, and one or none gives the author's display name.
     */
    fun getAuthorText(): String {
        if (hasStoryIntro()) {
            return story.displayAuthorName.orEmpty()
        }

        val writerCount = getWriterCount()
        return if (writerCount > 1) {
            App.getContext().getString(R.string.author_count_format, writerCount)
        } else {
            author.displayName()
        }
    }

    /**
     * Same choice as getAuthorText, but the multi-writer form also carries the author's name
     * before the count.
     */
    fun getAuthorTextWithCount(): String {
        if (hasStoryIntro()) {
            return story.displayAuthorName.orEmpty()
        }

        val writerCount = getWriterCount()
        return if (writerCount > 1) {
            App.getContext().getString(R.string.author_count_format2, author.displayName(), writerCount)
        } else {
            author.displayName()
        }
    }

    /**
     * The index title is added only when the collection holds more than one story: with storyCount
     * 3 and index 1, the result is the name, a space, then the format filled with 2.
     */
    fun getCollectionTitle(): String {
        return StringBuilder().apply {
            append(collection.name)
            if (collection.storyCount > 1) {
                append(" ")
                append(getStoryIndexTitle())
            }
        }.toString()
    }

    /**
     * Plain "text" stories get a label only with several writers; any unlisted type gives null.
     */
    fun getStoryTypeName(): String? {
        return when (story.interactionType) {
            "text" -> {
                val writerCount = getWriterCount()
                if (writerCount > 1) {
                    "合写番"
                } else {
                    null
                }
            }

            "long_text" -> "网文"
            "short_text" -> "短篇"
            "video" -> "视频番"
            "audio" -> "语音番"
            "ai_interactive" -> "互动番"
            "ai_interactive2" -> "互动番 2.0"
            else -> null
        }
    }

    /**
     * Null without a progress record; 100 gives the finished text, any other percent the formatted
     * one, with watch strings for videos and read strings otherwise.
     */
    fun getProgressText(): String? {
        xstory ?: return null

        val percent = xstory.collectionReadPercent
        return if (isVideo()){
            if (percent == 100) {
                App.getContext().getString(R.string.story_watch_end)
            } else {
                App.getContext().getString(R.string.story_watch_percent_format, percent)
            }
        } else {
            if (percent == 100) {
                App.getContext().getString(R.string.story_read_percent_end)
            } else {
                App.getContext().getString(R.string.story_read_percent_format2, percent)
            }
        }
    }

    fun getStoryIndexTitle(): String {
        // story.index counts from zero, so index 0 is shown as 1.
        return App.getContext().getString(R.string.story_title_format, story.index + 1)
    }

    fun getFullTitle(): String {
        val prefix = App.getContext().getString(R.string.story_title_format, story.index + 1)
        // An empty title leaves only the numbered prefix.
        val title = story.title.takeIf { it.isNotEmpty() } ?: return prefix
        return "$prefix $title"
    }

    /**
     * Both formats receive storyCount; only the wording changes with toBeContinued.
     */
    fun getCollectionCountText(): String {
        return App.getContext().getString(
            if (collection.toBeContinued) {
                R.string.story_count_to_be_continue_format
            } else {
                R.string.story_count_total_format
            },
            collection.storyCount
        )
    }

    fun getWriterCount(): Int {
        // Counts every writer uuid on the story, not the resolved writers list, which holds at
        // most five.
        return story.writerUuids.size
    }

    // The property forms callers use for the getters above, and other names for xstory and story.
    val authorText: String
        /**
         * The JVM names avoid clashing with the get... functions above, which already carry the
         * same getter signatures.
         */
        @JvmName("authorTextValue") get() = getAuthorText()
    val storyTypeName: String?
        @JvmName("storyTypeNameValue") get() = getStoryTypeName()
    val storyIndexTitle: String
        @JvmName("storyIndexTitleValue") get() = getStoryIndexTitle()
    val xStory: XStoryBean?
        get() = xstory
    val storyChapter: StoryBean
        get() = story
    /** A finished collection (not to be continued): the profile's story row hides its read-progress strip for it (HorizontalStoryViewHolder). */
    val isFinished: Boolean
        get() = !collection.toBeContinued

    fun isAiInteractive(): Boolean {
        // Needs both the "ai_interactive" type and a non-empty original collection uuid;
        // "ai_interactive2" does not match.
        return story.interactionType == "ai_interactive" && !collection.aiInteractiveOriginalCollectionUuid.isNullOrEmpty()
    }

    fun isText(): Boolean {
        return story.interactionType == "text"
    }

    fun hasStoryIntro(): Boolean {
        return story.displayAuthorName.isNullOrEmpty().not()
    }

    fun isLongText(): Boolean {
        return story.interactionType == "long_text"
    }

    fun isShortText(): Boolean {
        return story.interactionType == "short_text"
    }

    fun isVideo(): Boolean {
        // Goes by contentType, not interactionType, so only the two listed content types count as
        // video.
        return story.contentType == "video_v1" || story.contentType == "video_v2"
    }

    /** Whether the story detail hides its characters and role cards (StoryDetailAboutUpdater): [StoryBean.hideRole]. */
    fun isRoleHidden(): Boolean {
        return story.hideRole
    }

    /** Whether the story is locked (StoryBean.isLocked), as the dialog-comment bottom bar reads it (ActionDispatcher2 24). */
    fun isLocked(): Boolean {
        return story.isLocked
    }

    /**
     * A short (one-piece) story: the story-detail chapter section is hidden for it and, as for a
     * short story in the story3 comment bar (ActionDispatcher2 18), the dialog-comment tools are.
     */
    fun isSpecialStory(): Boolean {
        return isShortText()
    }

    /**
     * Whether the dialog-comment bar may offer the highlight (ActionDispatcher2 24): a plain text
     * story, the condition its story3 twin (ActionDispatcher2 18) checks.
     */
    fun isPlaying(): Boolean {
        return isText()
    }

    /** The author line under the name the share card reads: [getAuthorText]. */
    fun authorNames(): String {
        return getAuthorText()
    }

    fun containsAuthorId(id: String?): Boolean {
        // A null or empty id never matches.
        if (id.isNullOrEmpty()) {
            return false
        }
        // Checks all writer uuids, including those beyond the five resolved in fromMaps.
        return story.writerUuids.any { it == id }
    }

    companion object {
        /**
         * Resolves the story, then its collection and author; any of these missing gives null,
         * while missing progress or writers does not.
         */
        fun fromMaps(
            storyUuid: String,
            stories: Map<String, StoryBean>,
            xstories: Map<String, XStoryBean>?,
            collections: Map<String, CollectionBean>,
            users: Map<String, UserBean>
        ): StoryComposite? {
            val story = stories[storyUuid] ?: return null
            val writerUuids = story.writerUuids
            val collection = collections[story.collectionUuid] ?: return null
            val author = users[story.authorUuid] ?: return null
            // xstories may be null or lack this story; the composite then has no progress record
            // and getProgressText returns null.
            val xstory = xstories?.get(storyUuid)
            val writers = mutableListOf<UserBean>()

            // Only the first five writers are resolved
            if (writerUuids.isNotEmpty()) {
                // Unknown writer uuids are skipped, so six uuids with the third unknown give four
                // writers.
                for (i in 0 until minOf(writerUuids.size, 5)) {
                    val writerUuid = writerUuids[i]
                    val writer = users[writerUuid]
                    if (writer != null) {
                        writers.add(writer)
                    }
                }
            }

            // isSticky stays false and the transient fields take their defaults.
            return StoryComposite(
                story = story,
                xstory = xstory,
                collection = collection,
                author = author,
                writers = writers,
            )
        }

        /** Other names callers use for [fromMaps]. */
        @JvmStatic
        fun create(
            storyUuid: String,
            stories: Map<String, StoryBean>,
            xstories: Map<String, XStoryBean>?,
            collections: Map<String, CollectionBean>,
            users: Map<String, UserBean>
        ): StoryComposite? = fromMaps(storyUuid, stories, xstories, collections, users)

        @JvmStatic
        fun from(
            storyUuid: String,
            stories: Map<String, StoryBean>,
            xstories: Map<String, XStoryBean>?,
            collections: Map<String, CollectionBean>,
            users: Map<String, UserBean>
        ): StoryComposite? = fromMaps(storyUuid, stories, xstories, collections, users)
    }
}
