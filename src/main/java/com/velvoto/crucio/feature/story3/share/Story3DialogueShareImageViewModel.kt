package com.velvoto.crucio.feature.story3.share

import android.util.SparseArray
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.ShareApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import unnamed.ChatMessage
import unnamed.ColorTheme3
import unnamed.CommentEntryModel
import unnamed.CommentListItem32
import unnamed.JsonHolder
import unnamed.ReaderBlock
import unnamed.ShareInfoResponse
import unnamed.Story3ContextModel

/**
 * 对话分享图：the dialogue and the comments the story3 comment tab hands over as JSON extras
 * (bundle_story3_share_context / _dialogue / _hot_comments / _normal_comments, see
 * CommentBarClickListener case 1), laid out for the screenshot.
 */
class Story3DialogueShareImageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /** The comment tab's share type (its dialogue type, e.g. "audio"), the comment list's section type. */
    val type: String = savedStateHandle["bundle_type"] ?: ""

    private val initErrorChannel = Channel<Throwable>(Channel.BUFFERED)

    /** Reports a load failure; the screen closes on it. */
    val initErrorEvent = initErrorChannel.receiveAsFlow()

    /** The story the shared dialogue belongs to (story + collection). */
    val storyComposite: Story3ContextModel = JsonHolder.json.decodeFromString(
        Story3ContextModel.serializer(), requireNotNull(savedStateHandle.get<String>("bundle_story3_share_context"))
    )

    @JvmField
    val storyUuid: String = storyComposite.story.uuid

    val dialogueModel: ChatMessage = JsonHolder.json.decodeFromString(
        ChatMessage.serializer(), requireNotNull(savedStateHandle.get<String>("bundle_story3_share_dialogue"))
    )

    /** How the shared dialogue is laid out: which side its speaker's avatar sits on. */
    val dialogueShareStyleLazy by lazy(LazyThreadSafetyMode.NONE) {
        DialogueShareStyle(dialogueModel, storyComposite.story.interactionType)
    }

    private val hotComments: List<CommentEntryModel> = decodeComments(savedStateHandle["bundle_story3_share_hot_comments"])
    private val normalComments: List<CommentEntryModel> = decodeComments(savedStateHandle["bundle_story3_share_normal_comments"])

    /** Set by the screen (light/dark of the fixed WHITE style); the dialogue bubble follows it. */
    @JvmField
    val colorTheme = MutableStateFlow(ColorTheme3.DEFAULT)

    /** The shared dialogue as the one reader row, rebuilt with each theme. */
    val segmentsLiveData: StateFlow<List<ReaderBlock>> = colorTheme.map { theme ->
        listOf<ReaderBlock>(ReaderBlock.Dialogue(dialogueModel, theme.bubbleStyle, theme, storyComposite.story.interactionType, false))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Hot comments under their title, then the latest ones under theirs; an empty part has no title. */
    val commentsLiveData: StateFlow<List<CommentListItem32>> = MutableStateFlow(buildList {
        if (hotComments.isNotEmpty()) {
            add(CommentListItem32.HotTitle)
            hotComments.mapTo(this) { CommentListItem32.Comment(it) }
        }
        if (normalComments.isNotEmpty()) {
            add(CommentListItem32.LatestTitle)
            normalComments.mapTo(this) { CommentListItem32.Comment(it) }
        }
    })

    // Share info cached per platform
    private val shareUrls = SparseArray<ShareInfoResponse?>()

    /**
     * Share info of the dialogue screenshot for one platform: target "dialog" with the dialogue's
     * uuid, source "dialog_comment_screenshot" (the v1 dialogue long image's request); cached per
     * platform, null when the request fails (not cached, so a later tap retries).
     */
    suspend fun share(platform: Int): ShareInfoResponse? {
        return shareUrls[platform] ?: runCatching {
            withContext(Dispatchers.IO) {
                ShareApi.info("dialog", dialogueModel.dialog.uuid, "dialog_comment_screenshot", platform).single()
            }.also {
                shareUrls.put(platform, it)
            }
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }.getOrNull()
    }

    private fun decodeComments(json: String?): List<CommentEntryModel> {
        if (json.isNullOrEmpty()) return emptyList()
        return runCatching {
            JsonHolder.json.decodeFromString(ListSerializer(CommentEntryModel.serializer()), json)
        }.onFailure {
            initErrorChannel.trySend(it)
        }.getOrDefault(emptyList())
    }
}

/**
 * The layout style of one shared dialogue, as the reader lays out its row
 * (Story3SegmentAdapter.dialogueViewType): narration (role 0) and long/short-text stories sit in
 * the middle, the lead role (role 1) on the right, every other role on the left.
 */
class DialogueShareStyle(private val message: ChatMessage, private val interactionType: String) {
    /** align: 0 centred, 1 right, 2 left. */
    data class AvatarAlignmentStyle(val align: Int)

    fun getAvatarAlignmentStyle(): AvatarAlignmentStyle {
        val longText = interactionType == "long_text" || interactionType == "short_text"
        val role = message.character.role
        return AvatarAlignmentStyle(
            when {
                longText || role == 0 -> 0
                role == 1 -> 1
                else -> 2
            }
        )
    }
}
