package com.velvoto.crucio.feature.ai_game.repository

import com.velvoto.crucio.database.ai_if.AIIFDatabase
import java.util.Collections
import java.util.LinkedList
import unnamed.CommonHelpers
import com.velvoto.crucio.feature.ai_game.repository.DialogItem
import unnamed.GeneralUtils
import unnamed.Story2
import unnamed.UgcCharacterBean
import unnamed.UgcCollection
import unnamed.UgcDialogBean
import unnamed.User

class GameState {
    /**
     * Shared by character uuid keys and "display_"-prefixed name keys, so a uuid and a displayed
     * name never collide.
     */
    val displayCache: MutableMap<String?, UgcCharacterBean?> =
        Collections.synchronizedMap(LinkedHashMap())
    lateinit var ugcExt: Story2
    lateinit var ugcUuid: String
    var dialogCount: Int = 0

    lateinit var context: User

    var isPreview: Boolean = false

    lateinit var source: UgcCollection

    var title: String? = null
    var pending: Boolean? = null

    var dialogs: List<DialogItem> = emptyList()

    var visibleDialogs: List<DialogItem> = emptyList()

    // pending dialogs
    val pendingDialogs: LinkedList<DialogItem> = LinkedList()

    /** The websocket url of the story, from the story response. */
    var webSocketUrl: String? = null

    /** True while a reply streams in: set when a batch brings new dialogs, cleared when it completes. */
    var isStreaming: Boolean = false

    /** The last request's reply is complete: nothing streams in any more. */
    val isRequestFinished: Boolean
        get() = !isStreaming

    /** What the replies have decided so far: the ending (pending: true success, false failure); null while the game goes on. */
    val response: Boolean?
        get() = pending

    /** The game's current mission text, from the game-mode info. */
    var currentTarget: String? = null

    /** The game-mode info's ending (has_successful_ending): the same value as pending, which the footer reads. */
    var hasSuccessfulEnding: Boolean?
        get() = pending
        set(value) {
            pending = value
        }

    /** The urls of the game's background audio, from the game-mode info. */
    var audioUrls: List<String> = emptyList()

    /** Whether start() has set the story, its collection and the user. */
    fun isStarted(): Boolean = ::ugcExt.isInitialized && ::source.isInitialized && ::context.isInitialized

    /**
     * A non-empty displayed name wins over the dialog's character uuid. Each distinct name gets
     * one role-2 character, created on first use and reused after. Without a name, the uuid lookup
     * may return null.
     */
    fun resolveDisplay(dialog: UgcDialogBean): UgcCharacterBean? {
        return dialog.displayedCharacterName?.takeIf { it.isNotEmpty() }?.let { displayName ->
            val key = GeneralUtils.concatPair("display_", displayName)
            val cached = displayCache[key]
            if (cached == null) {
                UgcCharacterBean(name = displayName, role = 2, uuid = key).also { created ->
                    displayCache[key] = created
                }
            } else {
                cached
            }
        } ?: displayCache[dialog.characterUuid]
    }

    suspend fun processDialogs() {
        // process runtime character
        val items: List<DialogItem> = buildList {
            // Dialogs whose character cannot be resolved are dropped, so items can be shorter than
            // ugcExt.dialogs.
            ugcExt.dialogs.forEach { dialog ->
                resolveDisplay(dialog)?.let { character ->
                    add(DialogItem(dialog, character, context))
                }
            }
        }
        // Cleared before any early return, so a repeat call never keeps pending items from an
        // earlier run.
        pendingDialogs.clear()

        val count = items.size

        // restore visibility
        val database = AIIFDatabase.getInstance()
        // With no database or no saved log, every dialog is shown.
        val log = database?.dao?.getGameReadlog(ugcExt.uuid)
        if (log == null) {
            visibleDialogs = items
            return
        }

        val index = items.indexOfFirst { it.dialog.uuid == log.dialogUuid }
        if (index == -1) {
            visibleDialogs = items
            return
        }

        // Example: 5 items, log matches index 2, so 3 are visible and 2 are pending. A match on
        // the last item leaves nothing pending.
        val splitIndex = index + 1
        if (splitIndex >= count) {
            visibleDialogs = items
            return
        }

        // toList copies the subList views, so both lists stay independent of items.
        val visible = items.subList(0, splitIndex).toList()
        val remaining = items.subList(splitIndex, count).toList()

        visibleDialogs = visible
        pendingDialogs.addAll(remaining)
    }
suspend fun start(
        ugcExt: Story2,
        source: UgcCollection,
        user: User,
        preview: Boolean?
    ) {
        // These must be set before processDialogs, which reads ugcExt and context.
        this@GameState.ugcExt = ugcExt
        this@GameState.source = source
        this@GameState.context = user
        this@GameState.isPreview = preview ?: false

        dialogCount = ugcExt.version

        val map = LinkedHashMap<String?, UgcCharacterBean?>(
            CommonHelpers.collectionMapCapacity(
                ugcExt.characters,
                10,
                16
            )
        )
        // putAll never clears, so entries from an earlier start call remain.
        for (character in ugcExt.characters) {
            map[character.uuid] = character
        }
        displayCache.putAll(map)

        processDialogs()
    }
}
