/*
 * Loads and holds the data for one AI game screen, keyed by a bundle UUID read from the launching
 * intent and kept across recreation through the saved-state registry. Each fetch returns a cold
 * flow that does its work only when collected and emits once, so callers chain them with single().
 * fetchFullData loads the character and the story in parallel, and the story path also loads game
 * info into ugcExtStore. sendMessage and fetchGameInfo read the story UUID from that store, so a
 * story must be fetched first.
 */
package com.velvoto.crucio.ui.ai_game.repository

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.feature.ai_game.AiGameContainerActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AiCharacter
import unnamed.User

class AiGameDataRepository(intent: Intent) : SavedStateRegistry.SavedStateProvider {
    val ugcExtStore = AiGameUgcExtStore()

    lateinit var aiCharacter: AiCharacter

    var currentUser: User? = null
        private set

    var gameProgress: Int = 0
        private set

    var bundleUuid: String = ""
        private set

    init {
        bundleUuid = intent.getStringExtra(KEY_BUNDLE_UUID) ?: ""
    }

    /**
     * Registers this object as the provider, then consumes the restored bundle. A saved UUID
     * replaces the intent value only when it is non-empty. Registering the same key twice on one
     * registry throws, so call this once per registry.
     */
    fun restoreState(savedStateRegistry: SavedStateRegistry) {
        savedStateRegistry.registerSavedStateProvider(KEY_PROVIDER_SAVED, this)

        val state = savedStateRegistry.consumeRestoredStateForKey(KEY_PROVIDER_SAVED) ?: return
        val saveBundleUuid = state.getString(KEY_BUNDLE_UUID).orEmpty()
        if (saveBundleUuid.isNotEmpty()) {
            bundleUuid = saveBundleUuid
        }
    }

    override fun saveState(): Bundle {
        return bundleOf(
            KEY_BUNDLE_UUID to bundleUuid
        )
    }

    val isLoaded: Boolean
        get() = hasAiCharacter && ugcExtStore.isLoaded()

    val hasAiCharacter: Boolean
        get() = this::aiCharacter.isInitialized

    suspend fun fetchFullData() = flow {
        // coroutineScope waits for both tasks. A failure in either one cancels the other and is
        // rethrown before Unit is emitted.
        coroutineScope {
            val tasks = listOf(
                async {
                    fetchAiCharacter().single()
                },
                async {
                    fetchStory().single()
                }
            )
            tasks.awaitAll()
        }

        emit(Unit)
    }

    private suspend fun fetchAiCharacter() = flow {
        // 数据1：ai角色信息
        val aiCharacterResponse = AiCharacterApi.getAiCharacter(bundleUuid).single()
        // requireNotNull throws IllegalArgumentException when the list lacks the character UUID
        // named by the response.
        aiCharacter = requireNotNull(aiCharacterResponse.characters.find { it.uuid == aiCharacterResponse.characterUuid })

        // 数据2：作者信息
        val authorUuid = aiCharacter.authorUuid
        // A null or empty author UUID leaves currentUser unchanged. An author missing from users
        // sets it to null.
        if (!authorUuid.isNullOrEmpty()) {
            currentUser = aiCharacterResponse.users.find { it.uuid == authorUuid }
        }

        emit(Unit)
    }

    /**
     * Control messages go out as plain text through sendMessage; for example sendOption("a1")
     * sends "__OPTION:a1".
     */
    suspend fun sendStart() = sendMessage("__START")

    suspend fun sendContinue() = sendMessage("__CONTINUE")

    suspend fun sendRetry() = sendMessage("__RETRY")

    suspend fun sendOption(optionUuid: String) = sendMessage("__OPTION:$optionUuid")

    suspend fun sendMessage(text: String) = AiChatApi.sendDialog(ugcExtStore.getUgcStory().uuid, text, null, false)

    suspend fun toggleLike(targetLike: Boolean) = flow {
        if (targetLike) {
            AiCharacterApi.like(bundleUuid).single()
        } else {
            AiCharacterApi.unlike(bundleUuid).single()
        }
        // Stops here if the collector was cancelled during the like request. Otherwise the
        // character is reloaded so its like state matches the server.
        currentCoroutineContext().ensureActive()

        fetchAiCharacter().single()

        emit(Unit)
    }

    suspend fun fetchGameInfo() = flow {
        val response = requireNotNull(AiChatApi.fetchGameInfo(ugcExtStore.getUgcStory().uuid).single())
        ugcExtStore.updateGameInfo(response)
        // Negative server values are clamped, so -3 becomes 0.
        gameProgress = response.perOptionCreditConsumed.coerceAtLeast(0)

        emit(Unit)
    }

    suspend fun fetchStory() = flow {
        val response = AiChatApi.fetchStory(bundleUuid).single()
        // A missing story, collection or author throws NullPointerException with its own message,
        // before anything is written to ugcExtStore.
        val story = response.ugcStories.find { it.uuid == response.storyUuid } ?: throw NullPointerException("ugcStory null")
        val ugcCollection = response.collections.find { it.uuid == story.collectionUuid } ?: throw NullPointerException("ugcCollection null")
        val userInfo = response.users.find { it.uuid == ugcCollection.authorUuid } ?: throw NullPointerException("author null")

        ugcExtStore.updateUgcStory(story, ugcCollection, userInfo, response.flag)
        ugcExtStore.updateExtInfo(response)
        currentCoroutineContext().ensureActive()

        fetchGameInfo().single()

        emit(Unit)
    }

    suspend fun resetDialogs() = flow {
        // Clears dialogs on the server first. Then, if a database instance exists, it deletes the
        // local records for the story. Finally it reloads the story.
        AiChatApi.resetDialogs(ugcExtStore.getDialogUuid()).single()

        // 删除本地落库记录
        AIIFDatabase.getInstance()?.dao?.runTransaction(ugcExtStore.getUgcStory().uuid)

        currentCoroutineContext().ensureActive()
        fetchStory().single()

        emit(Unit)
    }

    /**
     * 同步最新对话状态。
     * 从 API 读取最新 detail，如果 updated_at 与本地不同说明对话有变化，刷新本地数据。
     * @return true 表示对话已更新，false 表示没有变化
     */
    suspend fun syncUgcDialogs() = flow {
        val response = AiChatApi.fetchStory(bundleUuid).single()
        val story = response.ugcStories.find { it.uuid == response.storyUuid } ?: throw NullPointerException("ugcStory null")

        // 使用 updated_at 检测变化
        val serverUpdatedAt = story.version
        // An unchanged version emits false and returns without touching the store or game info.
        if (serverUpdatedAt == ugcExtStore.getUpdatedAt()) {
            emit(false)
            return@flow
        }

        val ugcCollection = response.collections.find { it.uuid == story.collectionUuid } ?: throw NullPointerException("ugcCollection null")
        val userInfo = response.users.find { it.uuid == ugcCollection.authorUuid } ?: throw NullPointerException("author null")
        // Unlike fetchStory, this path does not call updateExtInfo.
        ugcExtStore.updateUgcStory(story, ugcCollection, userInfo, response.flag)

        currentCoroutineContext().ensureActive()
        fetchGameInfo().single()

        emit(true)
    }

    companion object {
        private const val KEY_BUNDLE_UUID = "bundle_uuid"
        private const val KEY_PROVIDER_SAVED = "AiGameDataRepository.provider_saved"

        /**
         * The UUID goes under the same key that init reads, so a repository built from this intent
         * loads that character.
         */
        fun createIntent(context: Context, aiCharacterUuid: String, animationType: Int): Intent {
            return Intent(context, AiGameContainerActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", animationType)
                putExtras(
                    bundleOf(
                        KEY_BUNDLE_UUID to aiCharacterUuid
                    )
                )
            }
        }
    }
}
