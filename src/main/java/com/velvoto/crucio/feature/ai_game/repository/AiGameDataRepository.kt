/*
 * Loads and refreshes the data an AI game screen needs, keyed by a bundle uuid that is read from
 * the launching Intent and written back by saveState. fetchFullData fetches the character and the
 * story at the same time. The story path fills the shared GameState through start and then runs
 * fetchGameInfo, which reads gameState.ugcExt, so start must come first. Reset, sync and like
 * operations call the server, then rerun the matching fetch to refresh local state. Each operation
 * is a cold Flow that emits one value at the end, and failures reach the collector as exceptions.
 */
package com.velvoto.crucio.feature.ai_game.repository

import android.content.Intent
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import kotlin.math.max
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import unnamed.AiCharacterBean
import unnamed.UserBean

class AiGameDataRepository(intent: Intent) : SavedStateRegistry.SavedStateProvider {
    /**
     * Reading this before fetchAiCharacter has assigned it throws; isInitialized checks it first.
     */
    lateinit var aiCharacter: AiCharacterBean

    /**
     * Assigned only when the character has a non-empty authorUuid, and null when no user in the
     * response matches it.
     */
    var matchedAuthor: UserBean? = null

    /** 共享游戏状态 */
    val gameState = GameState()

    /**
     * Separate from gameState.dialogCount; fetchGameInfo sets it from perOptionCreditConsumed.
     */
    var dialogCount = 0

    /**
     * Falls back to an empty string when the extra is absent.
     */
    var bundleUuid = intent.getStringExtra("bundle_uuid") ?: ""

    /**
     * coroutineScope waits for both fetches, and if one throws it cancels the other and rethrows,
     * so Unit is emitted only when both succeed. The two branches write different fields, so
     * running them concurrently does not race.
     */
    suspend fun fetchFullData(): Flow<Unit> = flow {
        coroutineScope {
            listOf(
                async { fetchAiCharacter().single() },
                async { fetchStory().single() }
            ).awaitAll()
        }
        emit(Unit)
    }

    private suspend fun fetchAiCharacter(): Flow<Unit> = flow {
        val response = AiCharacterApi.getAiCharacter(bundleUuid).single()
        // Throws IllegalArgumentException when no character matches characterUuid.
        val character = requireNotNull(response.characters.find { it.uuid == response.characterUuid })
        aiCharacter = character
        aiCharacter.authorUuid?.takeIf { it.isNotEmpty() }?.let { authorUuid ->
            matchedAuthor = response.users.find { it.uuid == authorUuid }
        }
        emit(Unit)
    }

    /**
     * 获取 story 信息并构建 GameState
     */
    suspend fun fetchStory(): Flow<Unit> = flow {
        val response = AiChatApi.fetchStory(bundleUuid).single()
        val ugcStory = response.ugcStories.find { it.uuid == response.storyUuid }
            ?: throw NullPointerException("ugcStory null")
        val ugcCollection = response.collections.find { it.uuid == ugcStory.collectionUuid }
            ?: throw NullPointerException("ugcCollection null")

        val author = response.users.find { it.uuid == ugcCollection.authorUuid }
            ?: throw NullPointerException("author null")

        // 使用 GameState 统一更新数据
        gameState.start(ugcStory, ugcCollection, author, (response.flag as? JsonPrimitive)?.booleanOrNull)
        gameState.dialogCount = response.dialogCount
        gameState.webSocketUrl = response.websocketUrl

        // Stops before the second network call if the collector was cancelled.
        currentCoroutineContext().ensureActive()

        // 获取游戏信息
        fetchGameInfo().single()

        emit(Unit)
    }

    /**
     * 获取游戏信息
     */
    suspend fun fetchGameInfo(): Flow<Unit> = flow {
        // Reads gameState.ugcExt, which only start sets, so this must run after
        // start; fetchStory and syncUgcDialogs both keep that order.
        val response = requireNotNull(AiChatApi.fetchGameInfo(gameState.ugcExt.uuid).single())
        gameState.currentTarget = response.currentTarget
        gameState.hasSuccessfulEnding = response.hasSuccessfulEnding
        val audioMap = response.audios.associateBy { it.uuid }
        // Keeps the page order and drops uuids with no audio entry. For example, page [a, b, c]
        // with audios for a and c gives [urlA, urlC].
        gameState.audioUrls = response.backgroundAudioPage.uuids
            .mapNotNull { audioUuid -> audioMap[audioUuid]?.url }
        // Negative values are clamped, so -3 becomes 0.
        dialogCount = max(0, response.perOptionCreditConsumed)
        emit(Unit)
    }

    /**
     * 检查必要数据是否已初始化
     */
    fun isInitialized(): Boolean {
        // True only after both fetchAiCharacter and GameState.start have run.
        return ::aiCharacter.isInitialized && gameState.isStarted()
    }

    /**
     * 重置对话历史
     */
    suspend fun resetDialogs(): Flow<Unit> = flow {
        AiChatApi.resetDialogs(gameState.ugcExt.uuid).single()
        // Clears local rows only after the server reset succeeds; if getInstance returns null, the
        // local step is skipped.
        AIIFDatabase.getInstance()?.dao?.runTransaction(gameState.ugcExt.uuid)
        currentCoroutineContext().ensureActive()
        // Rebuilds GameState and reruns fetchGameInfo from the reset story.
        fetchStory().single()
        emit(Unit)
    }

    /**
     * 发送消息
     */
    suspend fun sendMessage(message: String): Any {
        // Returns the raw API result, not a Flow; ugcExt must already be set by start.
        return AiChatApi.sendDialog(gameState.ugcExt.uuid, message, null, false)
    }

    /**
     * 同步 UGC 对话状态
     * 当 story.version 与当前版本不一致时，更新 story 数据
     *
     * @return true 表示 story 有更新，false 表示无更新
     */
    suspend fun syncUgcDialogs(): Flow<Boolean> = flow {
        val response = AiChatApi.fetchStory(bundleUuid).single()
        val ugcStory = response.ugcStories.find { it.uuid == response.storyUuid }
            ?: throw NullPointerException("ugcStory null")

        // 如果版本一致，无需更新
        if (ugcStory.version == gameState.dialogCount) {
            emit(false)
            return@flow
        }

        val ugcCollection = response.collections.find { it.uuid == ugcStory.collectionUuid }
            ?: throw NullPointerException("ugcCollection null")

        val author = response.users.find { it.uuid == ugcCollection.authorUuid }
            ?: throw NullPointerException("author null")

        // 更新游戏数据
        gameState.start(ugcStory, ugcCollection, author, (response.flag as? JsonPrimitive)?.booleanOrNull)

        currentCoroutineContext().ensureActive()
        fetchGameInfo().single()
        emit(true)
    }

    /**
     * 点赞/取消赞
     */
    suspend fun toggleLike(targetLike: Boolean): Flow<Unit> = flow {
        if (targetLike) {
            AiCharacterApi.like(bundleUuid).single()
        } else {
            AiCharacterApi.unlike(bundleUuid).single()
        }
        currentCoroutineContext().ensureActive()
        // Refetches the character so aiCharacter reflects the server's new like state.
        fetchAiCharacter().single()
        emit(Unit)
    }

    override fun saveState(): Bundle = Bundle().apply {
        // Only the uuid is saved; all other fields must be fetched again.
        putString("bundle_uuid", bundleUuid)
    }

    companion object
}
