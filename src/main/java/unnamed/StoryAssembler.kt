@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import java.util.Collections

/**
 * Each map only grows; entries are added or replaced by uuid and never removed here.
 */
class StoryAssembler {
    // 线程安全的 Map 用于累积数据
    val characterMap: MutableMap<String, StoryBean> =
        Collections.synchronizedMap(HashMap(40))

    val chapterMap: MutableMap<String, XStoryBean> =
        Collections.synchronizedMap(HashMap(40))
    val audioMap: MutableMap<String, CollectionBean> =
        Collections.synchronizedMap(HashMap(40))
    val sectionMap: MutableMap<String, UserBean> =
        Collections.synchronizedMap(HashMap(40))


    /**
     * 缓存基础数据，并用已缓存的全部数据构建 StoryComposite
     * @param response 基础数据
     * @return 由已缓存数据构建的 StoryComposite（缺少故事、合集或作者时为 null）；storyUuid 为空时抛出 NullPointerException
     */
    fun createStory(response: StoryBasisResponse): StoryComposite? {
        val storyUuid = response.storyUuid
        val characterMap1 = response.stories.associateBy { it.uuid }
        characterMap.putAll(characterMap1)

        val chapterMap1 = response.xStories.associateBy { it.uuid }
        chapterMap.putAll(chapterMap1)

        val audioMap1 = response.collections.associateBy { it.uuid }
        audioMap.putAll(audioMap1)

        val xUserMap = response.xusers.associateBy { it.uuid }
        // Only the follower count is taken from the matching xuser; users without an xuser entry
        // get 0.
        val sectionMap1 = response.users.asSequence().map {
            it.copy(
                followerCount = xUserMap[it.uuid]?.followerCount ?: 0L
            )
        }.associateBy { it.uuid }
        sectionMap.putAll(sectionMap1)


        // The caches are already merged before this check, so a missing storyUuid still leaves
        // this response's entries stored before the exception.
        return if (storyUuid.isNullOrEmpty()) {
            throw NullPointerException("storyUuid null")
        } else {
            // Passes the live accumulated maps rather than this response's entries, so results
            // include data from earlier calls; on a duplicate uuid the later response replaces the
            // earlier entry.
            StoryComposite.fromMaps(
                storyUuid = storyUuid,
                stories = characterMap,
                xstories = chapterMap,
                collections = audioMap,
                users = sectionMap
            )
        }
    }

    companion object {

        /**
         * 由 StoryComposite 的角色与对话响应构建对话列表，找不到角色的对话会被跳过
         * 只有 audio_clip 类型的对话才带上内容音频地址
         */
        fun buildSegments(
            storyComposite: StoryComposite,
            response: StoryDialogResponse
        ): ArrayList<DialogComposite> {
            val xStoryBean = storyComposite.xstory
            // Throws before any dialog is read, so an empty character list gives an exception, not
            // an empty result.
            if (xStoryBean == null || xStoryBean.characters.isNullOrEmpty()) {
                throw NullPointerException("xStoryBean null or characters empty")
            }
            return response.dialogs.mapNotNull { dialog ->
                val character = xStoryBean.characters.associateBy { it.uuid }[dialog.characterUuid]
                    ?: return@mapNotNull null
                // The story's single content audio URL goes only to audio_clip dialogs; a missing
                // or empty URL is passed as "" (fromDialog takes a non-null URL).
                val audioUrl = xStoryBean.contentAudio?.url
                    ?.takeIf { dialog.type == "audio_clip" && it.isNotEmpty() }
                DialogComposite.fromDialog(dialog, character, audioUrl.orEmpty())
            }.let { ArrayList(it) }
        }

        /**
         * 纯函数：从 StoryBasisResponse 构建 StoryComposite，不写入缓存
         */
        fun fromPayload(response: StoryBasisResponse): StoryComposite? {
            // Works only on this response's data, so the shared maps of any instance stay
            // unchanged.
            val storyUuid = response.storyUuid
            // 1. 转换 stories
            val characterMap = response.stories.associateBy { it.uuid }

            // 2. 转换 xstories
            val chapterMap = response.xStories.associateBy { it.uuid }

            // 3. 转换 collections
            val audioMap = response.collections.associateBy { it.uuid }

            // 4. 转换 users
            val xUserMap = response.xusers.associateBy { it.uuid }


            // A user without an xuser entry gets a follower count of 0.
            val sectionMap = response.users.asSequence().map { userBean ->
                userBean.copy(
                    followerCount = xUserMap[userBean.uuid]?.followerCount ?: 0L,
                )
            }.associateBy { it.uuid }

            // Throws for an empty as well as a null storyUuid.
            return if (storyUuid.isNullOrEmpty()) {
                throw NullPointerException("storyUuid null")
            } else {
                StoryComposite.fromMaps(
                    storyUuid = storyUuid,
                    stories = characterMap,
                    xstories = chapterMap,
                    collections = audioMap,
                    users = sectionMap
                )
            }
        }
    }
}
