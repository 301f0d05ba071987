package com.velvoto.crucio.feature.ai_if.debug

import android.os.Bundle
import com.velvoto.crucio.api.AIIFApi as AiInteractiveApi
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.SearchApi
import com.velvoto.crucio.api.StoryApi
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import unnamed.AIIFCharacterSketchBean
import unnamed.JsonHolder
import unnamed.AIIFStoryAssetsResponse
import unnamed.AiCharacterData
import unnamed.CollectionBean
import unnamed.StoryBean
import unnamed.StoryCollectionPageResponse
import unnamed.StoryComposite
import unnamed.User

class AIIFDebugPreviewRepository(bundle: Bundle) {
    /**
     * Null when the bundle has no "bundle_story_uuid" entry; nothing in this class reads it.
     */
    val storyUuid = bundle.getString("bundle_story_uuid")
    val state = PreviewState()
    val collector = Snapshot()

    /** The web resources loaded from pasted text (loadWebSketch / loadWebSpine): the list and the one shown. */
    val webState = WebState()

    /** The same holder under the name the merged DebugPreviewClickListener (cases 4 / 5) reads. */
    val webResourceState: WebState
        get() = webState

    suspend fun fetchCollection(collectionUuid: String): Flow<Unit> {
        // The returned flow is cold: state.items changes only when a caller collects it, and each
        // emission replaces the list rather than appending.
        return CollectionApi.collection(uuid = collectionUuid).map { response: StoryCollectionPageResponse ->
            // Index the related entities by uuid, then resolve every story uuid of the page
            val map1 = response.stories.associateBy({ it.uuid }, { it })
            val map2 = response.xstories.associateBy({ it.uuid }, { it })
            val map3 = response.collections.associateBy({ it.uuid }, { it })
            val map4 = response.xusers.associateBy({ it.uuid }, { it })
            // Users are built only after the xusers map exists, since withStats takes each user's stats
            // from it, so map4 must stay ahead of this line.
            val map5 = response.users.asSequence().map { it.withStats(map4[it.uuid]) }.associateBy({ it.uuid }, { it })
            // Uuids that fromMaps cannot resolve are dropped, so items can be shorter than the
            // page list and keeps the page order; an empty page leaves items empty.
            state.items = response.page.list.mapNotNull { uuid ->
                StoryComposite.fromMaps(uuid, map1, map2, map3, map5)
            }
            Unit
        }
    }

    suspend fun fetchStoryBasis(storyUuid: String): Flow<Unit> {
        return StoryBasisMapFlow(StoryApi.basis(storyUuid, null), this)
    }

    suspend fun fetchStoryAssets(storyUuid: String): Flow<Unit> {
        @Suppress("UNCHECKED_CAST")
        return StoryAssetsMapFlow(AiInteractiveApi.assets(storyUuid = storyUuid) as Flow<AIIFStoryAssetsResponse>, this)
    }

    /**
     * Reloads the tapped chapter: its basis, then its assets (the characters the preview shows).
     */
    fun changeChapter(storyUuid: String): Flow<Unit> = flow {
        fetchStoryBasis(storyUuid).collect()
        fetchStoryAssets(storyUuid).collect()
        emit(Unit)
    }

    /**
     * The sketch data pasted in the debug dialog ("输入Sketch数据"): one character sketch bean or a
     * list of them, in the shape the assets response carries them. Every bean with a sketch becomes
     * a web resource and the preview starts at the first; text that is not such JSON throws, which
     * the loader toasts.
     */
    fun fetchWebSketch(text: String): Flow<Unit> = flow {
        webState.items = parseSketchBeans(text).filter { !it.sketchResourceUrl.isNullOrEmpty() }
            .map { PreviewItem.WebResource(it.characterUuid, it.spineResourceUrl, it.sketchResourceUrl) }
        webState.index = DEFAULT_VALUE
        emit(Unit)
    }

    /** As fetchWebSketch, for the pasted spine data ("输入Spine数据"): the beans with a spine. */
    fun fetchWebSpine(text: String): Flow<Unit> = flow {
        webState.items = parseSketchBeans(text).filter { !it.spineResourceUrl.isNullOrEmpty() }
            .map { PreviewItem.WebResource(it.characterUuid, it.spineResourceUrl, it.sketchResourceUrl) }
        webState.index = DEFAULT_VALUE
        emit(Unit)
    }

    private fun parseSketchBeans(text: String): List<AIIFCharacterSketchBean> {
        val element = JsonHolder.json.parseToJsonElement(text)
        return if (element is JsonArray) {
            JsonHolder.json.decodeFromJsonElement(ListSerializer(AIIFCharacterSketchBean.serializer()), element)
        } else {
            listOf(JsonHolder.json.decodeFromJsonElement(AIIFCharacterSketchBean.serializer(), element))
        }
    }

    /**
     * The preview for a pasted KN code: the one collection the search finds (KnCodeMapFlow), its
     * chapters (state.items) and the first chapter's basis and assets (the characters shown). A code
     * that matches no single collection, or a collection without chapters, throws; the loader
     * toasts it.
     */
    suspend fun fetchKnCodeData(text: String): Flow<Unit> = KnCodeMapFlow(SearchApi.collectionList(text, null)).map { uuid ->
        fetchCollection(requireNotNull(uuid) { "找不到KN码对应的作品" }).collect()
        val first = state.items.firstOrNull() ?: throw IllegalStateException("作品没有章节")
        changeChapter(first.story.uuid).collect()
    }

    suspend fun searchKnCode(kn: String): Flow<List<Any>> {
        return SearchApi.collectionList(kn, null).map { response ->
            response.collections
        }
    }

    sealed class PreviewItem {
        abstract val resource: AIIFCharacterSketchBean
        abstract val key: String
        abstract val displayName: String

        data class WebUrl(val url: String) : PreviewItem() {
            override val key = "未知角色"
            override val displayName = url
            override val resource = AIIFCharacterSketchBean("weburl", "", url)
        }

        data class SpineDir(val dir: File) : PreviewItem() {
            override val key = "未知角色"
            override val displayName: String = dir.absolutePath
            /**
             * A local spine directory is passed through the same "weburl" bean type as a web url,
             * with its absolute path as the url.
             */
            override val resource = AIIFCharacterSketchBean("weburl", "", dir.absolutePath)
        }

        data class WebResource(
            val uuid: String,
            val spineUrl: String?,
            val sketchUrl: String?,
        ) : PreviewItem() {
            override val key = uuid
            /**
             * Prefers the sketch url, then the spine url, and falls back to an empty string when
             * both are null.
             */
            override val displayName = sketchUrl ?: spineUrl ?: ""
            override val resource = AIIFCharacterSketchBean(characterUuid = uuid, spineResourceUrl = spineUrl, sketchResourceUrl = sketchUrl)
        }

        data class StoryCharacter(
            val character: AiCharacterData,
            val sketch: AIIFCharacterSketchBean,
            val collection: CollectionBean,
            val story: StoryBean,
        ) : PreviewItem() {
            override val resource = sketch
            override val key = character.name
            override val displayName = buildString {
                val shareUuid = collection.shareUuid
                append(collection.name)
                // The share uuid is appended in parentheses only when it is neither null nor
                // empty.
                if (shareUuid.isNullOrEmpty().not()) {
                    append(" (${shareUuid})")
                }
                append("\n")
                // story.index is zero-based, so index 0 is shown as episode 1.
                append("第${story.index + 1}话")
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    data class BackgroundInfo(val color: Int, val useInMask: Boolean = false) {
        companion object {
            val PRESETS = listOf(
                BackgroundInfo(color = 0xFFFFFFFF.toInt()),
                BackgroundInfo(color = 0x4DE65449, useInMask = true),
                BackgroundInfo(color = 0xFFFBBD08.toInt()),
                BackgroundInfo(color = 0xFF0081FF.toInt()),
                BackgroundInfo(color = 0xFF3EB93B.toInt()),
                BackgroundInfo(color = 0xFF8799A3.toInt()),
            )
        }
    }

    class PreviewState {
        var characters = emptyList<PreviewItem>()
        var collections = emptyList<AiCharacterData>()
        var items = emptyList<StoryComposite>()
        var index = DEFAULT_VALUE
        var storyBasis: StoryComposite? = null
    }

    class WebState {
        var items = emptyList<PreviewItem>()
        var index = DEFAULT_VALUE

        /** The items under the name DebugPreviewClickListener reads. */
        val resources: List<PreviewItem>
            get() = items
    }

    class Snapshot {
        var results = emptyList<Any>()
        var count = DEFAULT_VALUE
    }
}
