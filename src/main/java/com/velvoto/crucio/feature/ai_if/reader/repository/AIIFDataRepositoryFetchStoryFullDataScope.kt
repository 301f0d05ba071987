/*
 * Loads a story's full data by starting five async jobs in the caller's scope and awaiting them
 * together. Basis, assets and status each come from a single-value flow. After status, a color is
 * set on the store. After basis, readerData.index is set from the token's hue. The last job
 * subscribes to the story's WebSocket event.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.single
import unnamed.AiifReaderStore
import unnamed.isLight
import unnamed.newEmptyList

internal class AIIFDataRepositoryFetchStoryFullDataScope(
    private val repository: AIIFDataRepository
) {
    suspend operator fun invoke(scope: CoroutineScope, it: Any?): List<Any?> {
        // Every job is added here in launch order, so awaitAll at the end covers all five.
        val deferred = it.newEmptyList<Deferred<Unit>>()

        // 故事数据
        val basis = scope.async { repository.fetchStoryBasis().single() }.also { d -> deferred.add(d) }
        scope.async { repository.fetchStoryAssets().single() }.let(deferred::add)

        // 故事状态及颜色
        scope.async {
            repository.fetchStoryStatus().single()

            currentCoroutineContext().ensureActive()

            val pageTitle: String? = repository.store.findPageTitle(0)
            if (pageTitle.isNullOrEmpty()) {
                // With no first-page title, the store gets the same fixed color that is used when
                // the hue lookup fails or returns null.
                repository.store.backgroundColor = 172350954
                return@async
            }

            repository.store.backgroundColor = runCatching {
                ApiUrl.Image.averageHueFlow(pageTitle).single()
            }.onFailure { t ->
                t.printStackTrace()
            }.getOrNull()?.let { hue ->
                if (hue.isLight()) {
                    hue
                } else {
                    // Dark hues get the scrim color composited over them, while light hues are
                    // used unchanged.
                    ColorUtils.compositeColors(AiifReaderStore.SCRIM_COLOR, hue)
                }
            } ?: 172350954
        }.let(deferred::add)

        // 请求图片颜色
        scope.async {
            // Reads basisData.token only after the basis job finishes; if that job failed, await
            // rethrows its exception here.
            basis.await()
            val token = repository.storyBasisHolder.basisData.token
            val readerData = repository.readerData
            // An empty or null token sets index to null, and a failed hue lookup also leaves it
            // null.
            if (token.isNullOrEmpty()) {
                readerData.index = null
            } else {
                readerData.index = runCatching {
                    ApiUrl.Image.averageHueFlow(token).single()
                }.onFailure { t ->
                    t.printStackTrace()
                }.getOrNull()
            }
        }.let(deferred::add)

        // WebSocket
        scope.async {
            val event = WebSocket2Event.AiInteractiveStory(repository.currentStoryUuid)
            // Returns early when logged out or already subscribed, so no token is fetched and no
            // duplicate dispatch is made.
            if (!AuthStore.account.isLoggedIn || GlobalWebSocketManager.client.isSubscribed(event)) {
                return@async
            }

            val token = WebSocketTokenApi.getAIIFToken(repository.currentStoryUuid).single()
            GlobalWebSocketManager.client.dispatch(event, token)
        }.let(deferred::add)

        // Fails as soon as any job fails; otherwise every entry is Unit.
        return deferred.awaitAll()
    }
}
