package unnamed

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single

/**
 * The ugc story [uuid] as its author previews it: one UgcApi.getStory fetch, assembled into the
 * reader's story and dialog list the way the story3 ugc preview loads it (UgcPreviewLoadInfo).
 */
class UgcPreviewRepository(val uuid: String, val interactionShortText: Boolean) {
    lateinit var storyComposite: StoryComposite
        private set
    var dialogComposites: List<DialogComposite> = emptyList()
        private set
    lateinit var ugcCollection: UgcCollectionBean
        private set
    private var story: PreviewStory? = null

    /** No colour of its own for the default style: the theme keeps its fixed light or dark colour. */
    val coverColor: Int? = null

    fun hasStory(): Boolean = story != null

    fun currentStory(): PreviewStory = requireNotNull(story)

    fun fetchUcgStory(): Flow<StoryComposite> = flow {
        // single() throws unless the flow emits exactly one response.
        val response = UgcApi.getStory(uuid).single()
        val ugcStory = requireNotNull(response.ugcStories.firstOrNull { it.uuid == uuid })
        val collection = requireNotNull(response.ugcCollections.firstOrNull { it.uuid == ugcStory.collectionUuid })
        val characters = ugcStory.characters.map { CharacterBean(role = it.role, uuid = it.uuid, name = it.name, avatarUuid = it.avatarUuid) }
        val characterMap = characters.associateBy { it.uuid }
        // The index is taken before filtering, as in the story3 preview, so skipped dialogs leave gaps.
        val dialogs = ugcStory.dialogs.withIndex()
            .filterNot { it.value.type == "ai_loading" || it.value.type == "video_clip" }
            .map { (i, it) ->
                DialogBean(characterUuid = it.characterUuid, index = i, text = it.text, image = it.image, audio = it.audio, uuid = "UGC_DIALOG_${it.uuid}", type = it.type)
            }
        val storyBean = StoryBean(
            uuid = uuid,
            dialogCount = dialogs.size,
            index = ugcStory.index,
            interactionType = if (interactionShortText) "short_text" else "text",
            collectionUuid = ugcStory.collectionUuid,
            authorUuid = collection.authorUuid,
            writerUuids = collection.writerUuids,
            backgroundUuid = ugcStory.backgroundImageUuid,
        )
        val collectionBean = CollectionBean(
            name = collection.name,
            storyCount = 1,
            uuid = ugcStory.collectionUuid,
            coverUuid = collection.coverUuid,
            toBeContinued = true,
            intro = collection.intro,
        )
        val users = response.users.associateBy { it.uuid }
        val composite = StoryComposite(
            story = storyBean,
            xstory = XStoryBean(characters = characters),
            collection = collectionBean,
            author = users[collection.authorUuid] ?: UserBean(uuid = collection.authorUuid),
            writers = collection.writerUuids.mapNotNull { users[it] }.toMutableList(),
        )
        // A dialog whose character is not in the story is left out, as StoryAssembler.buildSegments does.
        dialogComposites = dialogs.mapNotNull { dialog ->
            characterMap[dialog.characterUuid]?.let { DialogComposite.fromDialog(dialog, it, "") }
        }
        ugcCollection = collection
        storyComposite = composite
        story = PreviewStory(
            coverUrl = ugcStory.backgroundImageUuid?.takeIf { it.isNotEmpty() },
            chapterIndex = ugcStory.index,
            topTag = collection.topTagName,
            subTag = collection.subTagName,
            introText = ugcStory.visibilityWarningTips,
            shareEnabled = ugcStory.allowShare,
        )
        emit(composite)
    }

    /** What the preview's toolbar and background show of the fetched story. */
    data class PreviewStory(
        /** The story's background image uuid, or null without one. */
        val coverUrl: String?,
        val chapterIndex: Int,
        val topTag: String,
        val subTag: String,
        /** The visibility warning shown under the toolbar. */
        val introText: String,
        val shareEnabled: Boolean,
    )
}
