package com.velvoto.crucio.ui.ai_game.repository

import kotlinx.serialization.json.JsonElement
import unnamed.InteractiveData
import unnamed.UgcCollectionBean
import unnamed.UgcStoryBean
import unnamed.UgcStoryGameModeResponse
import unnamed.UserBean

/**
 * The AI game's story as AiGameDataRepository last loaded it: the ugc story with its collection,
 * author and flag, the story's extra info (dialog count, socket url) and the game-mode info.
 */
class AiGameUgcExtStore {
    private var ugcStory: UgcStoryBean? = null

    var ugcCollection: UgcCollectionBean? = null
        private set

    var author: UserBean? = null
        private set

    /** The story's flag as the server sent it (null when it sent none). */
    var flag: JsonElement? = null
        private set

    var dialogCount: Int = 0
        private set

    var webSocketUrl: String = ""
        private set

    var gameInfo: UgcStoryGameModeResponse? = null
        private set

    /** True once a story was loaded. */
    fun isLoaded(): Boolean = ugcStory != null

    /** The loaded story; calling it before the story is loaded throws. */
    fun getUgcStory(): UgcStoryBean = checkNotNull(ugcStory) { "ugcStory not loaded" }

    /** The story whose dialogs the game plays (and a reset clears). */
    fun getDialogUuid(): String = getUgcStory().uuid

    /** The loaded story's version; a sync refreshes when the server's differs. */
    fun getUpdatedAt(): Int? = ugcStory?.version

    fun updateUgcStory(story: UgcStoryBean, collection: UgcCollectionBean, user: UserBean, flag: JsonElement?) {
        ugcStory = story
        ugcCollection = collection
        author = user
        this.flag = flag
    }

    fun updateExtInfo(data: InteractiveData) {
        dialogCount = data.dialogCount
        webSocketUrl = data.websocketUrl
    }

    fun updateGameInfo(response: UgcStoryGameModeResponse) {
        gameInfo = response
    }
}
