package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.JsonObject
import unnamed.AiChatEvent
import unnamed.MmkvStore
import kotlin.time.Duration.Companion.milliseconds

class AiChatSingleDetailViewModel {
    /**
     * Runs until the scope is cancelled; every 30 seconds it adds the elapsed time to the stored
     * running total.
     */
    private suspend fun CoroutineScope.startUsageTracking() {
        // 统计页面使用时间
        var continuousTime = 0L
        var lastTimestamp = System.currentTimeMillis()
        while (isActive) {
            delay(30_000.milliseconds)

            val now = System.currentTimeMillis()

            val previousTimestamp = MmkvStore.getStore().getLong("ai_chat_usage_last_timestamp", 0L)
            val storedDuration = MmkvStore.getStore().getLong("ai_chat_usage_continuous_time", 0L)

            continuousTime = storedDuration
            // A gap over one hour since the last stored tick resets the total, so only continuous
            // use counts.
            if (previousTimestamp != 0L && now - previousTimestamp > 60_000 * 60) {
                continuousTime = 0L
            }
            // Elapsed time since this loop's previous tick, normally about 30,000 ms.
            continuousTime += now - lastTimestamp
            // Two hours is 7,200,000 ms; reaching it resets the total and sends one limit event.
            if (continuousTime >= 60_000 * 60 * 2) {
                continuousTime = 0L
                eventChannel.trySend(AiChatEvent.UsageLimitReached)
            }
            MmkvStore.getStore().putLong("ai_chat_usage_continuous_time", continuousTime)
            // Stored so a later session can tell how long the pause was.
            MmkvStore.getStore().putLong("ai_chat_usage_last_timestamp", now)
            lastTimestamp = now
        }
    }

    suspend fun submitChatSetting(jsonObject: JsonObject, onRequest: (() -> Unit)?, onSuccess: (() -> Unit)?, onError: (() -> Unit)?) {
        flow {
            emit(requestToken())
        }.flatMapLatest { token ->
            onRequest?.invoke()
            repository.submitSetting(token, jsonObject)
        }.catch {
            // Cleared on failure so a new submit can start.
            submitJob = null
            handleError(it)
            onError?.invoke()
        }.collect(SettingSaveCollector(this, onSuccess))
    }
}
