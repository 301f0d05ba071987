/*
 * Keeps one process-wide socket and a map from subscription token to the WebSocket2Event it
 * serves. connect fetches a URL through WebSocketTokenApi, hands it to socketManager, then fetches
 * a token so the UserMessage channel gets added. Each time the callback reports Connected, every
 * stored token is sent again with encodeSubscribe, and the result of sendBytes is kept per token
 * in connectionStates. Incoming frames are resolved to a channel by token and passed to a command
 * parser chosen by the channel's subtype. Reconnects come from the network listener, the process
 * returning to the foreground, and the base manager when canReconnect allows.
 */
package com.velvoto.crucio.base.network.ws2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.ws2.BaseWebSocket2Manager.ConnectionState
import com.velvoto.crucio.base.network.ws2.command.WsChannelAiChatDialogTTSCommand as AiChatDialogTtsCommand
import com.velvoto.crucio.base.network.ws2.command.WsChannelAIIFCommand as AiDialogMessageCommand
import com.velvoto.crucio.base.network.ws2.command.WsChannelAiImageCommand as AiImageCommand
import com.velvoto.crucio.base.network.ws2.command.WsChannelAiSkinEditingCommand as AiSkinEditingCommand
import com.velvoto.crucio.base.network.ws2.command.WsChannelAugcCommand as AugcCommand
import com.velvoto.crucio.base.network.ws2.command.WsChannelAiCharacterEditingCommand as PortraitUpdatedCommand
import com.velvoto.crucio.base.network.ws2.command.WsChannelStoryAiChatCommand as StoryAiChatCommand
import com.velvoto.crucio.base.network.ws2.command.WsChannelUserNewMessageCommand as UserNewMessageCommand
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import unnamed.JsonHolder
import unnamed.NetworkMonitor
import unnamed.WsPayloadBean
import java.util.Collections

/**
 * GlobalWebSocketManager - 全局默认 WebSocket2 管理器
 *
 * 基于 BaseWebSocket2Manager 的简化实现，不区分类型，统一管理所有 WebSocket 频道。
 *
 * 特点：
 * - 单例模式，全局只有一个实例
 * - 网络变化时自动重连（通过 networkCallback）
 * - 自动重连（继承基类能力）
 */
class GlobalWebSocketManager private constructor() {

    /**
     * 内部 WebSocket 实现
     */
    val socketManager: BaseWebSocket2Manager = LifecycleWebSocketManager().apply {
        // The callback is set while the field is built, before init or any connect, so every state
        // change and message from the first connection goes through InternalWebSocketCallback.
        callback = InternalWebSocketCallback()
    }

    /**
     * 协程工作域：SupervisorJob 保证子协程失败不影响其他协程
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * 所有频道
     */
    private val channels = Collections.synchronizedMap<String, WebSocket2Event>(HashMap()) // token to event

    /**
     * 连接状态
     */
    private val connectionStates = Collections.synchronizedMap<String, Boolean>(HashMap()) // token to state

    /**
     * 网络监听回调：网络恢复时重连
     */
    val networkListener = {
        reconnect()
    }

    /**
     * 连接任务：用于复用正在进行的连接
     */
    private var connectJob: Job? = null

    /**
     * 初始化：注册进程生命周期监听
     */
    init {
        // Registration runs in a coroutine on the main dispatcher because the lifecycle registry
        // accepts observers only on the main thread.
        scope.launch {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // Returning to the foreground does nothing if no URL has been fetched yet,
                    // because this check needs hasUrl to be true.
                    if (AuthStore.getAccount().isLoggedIn && socketManager.hasUrl() && socketManager.state != BaseWebSocket2Manager.CONNECTED) {
                        reconnect()
                    }
                }
            })
        }
    }

    /**
     * 连接 WebSocket
     * @param force 是否强制重新连接
     */
    fun connect(force: Boolean = false) {
        // A logged-out call leaves connectJob and the listener untouched.
        if (!AuthStore.getAccount().isLoggedIn) {
            return
        }

        // Without force, a second call made while a URL fetch is running is dropped. Once that
        // fetch completes, connectJob is null again and a later call fetches anew.
        if (!force && connectJob != null) {
            return
        }

        connectJob?.cancel()
        // The same lambda instance is removed before it is added, so repeated connects do not
        // stack registrations of it.
        NetworkMonitor.getInstance().removeListener(networkListener)
        NetworkMonitor.getInstance().addListener(networkListener)

        connectJob = scope.launch {
            // The job is captured so that onCompletion can tell whether it is still the current
            // fetch.
            val thisJob = coroutineContext[Job]
            WebSocketTokenApi
                .getConnection()
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // Runs on success, error or cancellation, so a finished fetch lets
                    // connect(force = false), addChannel and reconnect start a new one. A fetch
                    // that was replaced leaves the newer job's reference alone.
                    if (connectJob === thisJob) {
                        connectJob = null
                    }
                }
                .catchApiError {
                    // The error is published as NetworkError on the shared state flow from a
                    // separate coroutine, and connectJob is still cleared by onCompletion.
                    scope.launch {
                        WebSocketHolder.stateFlow.emit(ConnectionState.NetworkError)
                    }
                }
                .collect { url ->
                    socketManager.url = url as? String
                    // A result that is not a String sets url to null before connect is called.
                    socketManager.connect()

                    scope.launch {
                        val userMessageChannel = WebSocket2Event.UserMessage
                        // Adding the UserMessage channel is skipped only when its first entry is
                        // already marked connected, so it is re-added after a NetworkError clears
                        // the states.
                        if (!isChannelConnected(userMessageChannel)) {
                            WebSocketTokenApi
                                .getUserMessageToken()
                                .flowOn(Dispatchers.IO)
                                .catch {
                                    // A failed token fetch is only printed, and the UserMessage
                                    // channel stays missing until the next connect.
                                    it.printStackTrace()
                                }
                                .collect { token ->
                                    addChannel(userMessageChannel, token)
                                }
                        }
                    }
                }
        }
    }

    /**
     * 添加频道（使用预获取的 Token）
     */
    fun addChannel(wsChannel: WebSocket2Event, token: String) {
        // Entries are keyed by token, so adding the same token again replaces its channel, while
        // one channel added with two tokens gets two entries.
        channels[token] = wsChannel

        // With no URL and no fetch running, the token is only stored, and the subscription goes
        // out later from the Connected handler. Otherwise the frame is sent now, and a false
        // result is overwritten when Connected re-sends it.
        if (!socketManager.hasUrl() && connectJob == null) {
            connect(force = false)
        } else {
            val success = socketManager.sendBytes(encodeSubscribe(token))
            connectionStates[token] = success
        }
    }

    /**
     * 检查频道是否已连接（以第一个匹配的频道为准）
     */
    fun register(wsChannel: WebSocket2Event, token: String) = addChannel(wsChannel, token)

    fun isChannelConnected(wsChannel: WebSocket2Event): Boolean {
        // Only the first matching entry counts. With two tokens for one channel, the answer
        // follows HashMap iteration order.
        val entry = channels.entries.firstOrNull { it.value == wsChannel }
        return entry != null && connectionStates[entry.key] == true
    }

    fun isRegistered(wsChannel: WebSocket2Event) = isChannelConnected(wsChannel)

    fun isSubscribed(wsChannel: WebSocket2Event) = isChannelConnected(wsChannel)

    fun isConnected(wsChannel: WebSocket2Event) = isChannelConnected(wsChannel)

    /**
     * Sends the subscribe frame again for every token stored under this channel; true when one was
     * handed to the socket.
     */
    fun send(wsChannel: WebSocket2Event): Boolean {
        // The matching tokens are copied under the map's lock, so the sendBytes calls below run
        // without holding it. No match returns false.
        val tokens = synchronized(channels) { channels.filterValues { it == wsChannel }.keys.toList() }
        var sent = false
        tokens.forEach { token ->
            val success = socketManager.sendBytes(encodeSubscribe(token))
            connectionStates[token] = success
            sent = sent || success
        }
        return sent
    }

    fun unregister(wsChannel: WebSocket2Event) = removeChannel(wsChannel)

    /**
     * 移除频道
     *
     * @param wsChannel 需要移除的频道
     */
    fun removeChannel(wsChannel: WebSocket2Event) {
        if (channels.isEmpty()) return

        // Every token mapped to this channel gets an unsubscribe frame, and its entry is removed
        // even if that send fails.
        val keysToRemove = channels.entries
            .filter { it.value == wsChannel }
            .map { it.key }
            .onEach { key ->
                wsChannel.toString()
                socketManager.sendBytes(encodeUnsubscribe(key))
            }

        keysToRemove.forEach {
            channels.remove(it)
            connectionStates.remove(it)
        }
    }

    /**
     * 移除频道
     *
     * @param wsChannelId 需要移除的频道 Id
     */
    fun removeChannelsById(wsChannelId: String) {
        if (channels.isEmpty()) return

        val keysToRemove = channels.entries
            .filter { it.value.type == wsChannelId }
            .map { it.key }
            .onEach { key ->
                channels[key]?.toString()
                socketManager.sendBytes(encodeUnsubscribe(key))
            }

        keysToRemove.forEach {
            channels.remove(it)
            connectionStates.remove(it)
        }
    }

    /**
     * Closes the socket; with autoReconnect false it stays closed until the next connect.
     */
    fun close(autoReconnect: Boolean) {
        socketManager.close(autoReconnect)
    }

    /**
     * Logout: stops the URL fetch, closes the socket for good and forgets the URL and every
     * channel, whose tokens belong to the old account.
     */
    fun disconnect() {
        // The fetch is cancelled first so a late URL cannot reopen the socket. A nulled URL makes
        // the foreground observer skip reconnecting, and it sends reconnect to connect, which
        // returns at once while logged out.
        connectJob?.cancel()
        connectJob = null
        channels.clear()
        connectionStates.clear()
        socketManager.close(false)
        socketManager.url = null
    }

    /**
     * 重连（网络恢复或回到前台时触发）
     */
    fun reconnect() {
        // The first branch runs when a URL exists and autoReconnect is set: the pending reconnect
        // is cancelled, the attempt count goes to 0 and heartbeat is invoked. The second fetches a
        // URL when none exists and no fetch is running. A URL with autoReconnect false, or a fetch
        // already running, does nothing.
        when {
            socketManager.hasUrl() && socketManager.autoReconnect -> {
                socketManager.reconnectJob?.cancel()
                socketManager.reconnectAttempt = 0
                socketManager.heartbeat.invoke()
            }

            socketManager.hasUrl().not() && connectJob == null -> {
                connect(force = false)
            }
        }
    }

    /**
     * 内部 WebSocket 回调
     */
    private inner class InternalWebSocketCallback : BaseWebSocket2Manager.Callback {

        /**
         * Tokens that were never added or were already removed give null.
         */
        override fun findChannel(token: String): WebSocket2Event? = channels[token]

        override fun onStateChanged(state: ConnectionState) {
            // Connected re-sends every stored token and records each result. NetworkError clears
            // only the states, so channels are kept but report not connected until the next
            // Connected.
            if (state is ConnectionState.Connected) {
                channels.forEach { (topic, wsChannel) ->
                    wsChannel.toString()
                    val success = socketManager.sendBytes(encodeSubscribe(topic))
                    connectionStates[topic] = success
                }
            } else if (state is ConnectionState.NetworkError) {
                connectionStates.clear()
            }

            // Every state, Connected included, is forwarded to WebSocketHolder.stateFlow after the
            // maps are updated.
            scope.launch {
                WebSocketHolder.stateFlow.emit(state)
            }
        }

        /**
         * 处理二进制消息
         */
        override fun onBinaryMessage(wsChannel: WebSocket2Event, jsonObject: JsonObject, data: ByteArray) {
            scope.launch {
                // Binary frames are handled only for AiChatDialogTts. A missing tts_uuid makes
                // getValue throw, so nothing is written, and the error is printed.
                if (wsChannel is WebSocket2Event.AiChatDialogTts) {
                    runCatching {
                        val ttsUuid = jsonObject.getValue("tts_uuid").jsonPrimitive.content
                        val index = jsonObject["data_index"]?.jsonPrimitive?.intOrNull
                        TTSProPlayer.requests.trySend(TTSProPlayer.IORequest.Write(ttsUuid, data))
                        // The worker runs only when data_index is present and equals 0, so later
                        // chunks of the same audio do not start it. A missing or non-integer index
                        // skips it.
                        if (index == 0) {
                            WorkerManager.execute(AiChatCountUpdateWorker())
                        }
                    }.onFailure {
                        it.printStackTrace()
                    }
                }
            }
        }

        /**
         * 处理 GZIP 消息
         */
        override fun onGzipMessage(wsChannel: WebSocket2Event, jsonObject: JsonObject) {
            scope.launch {
                // Each branch passes the identifier carried by the channel instance to its parser.
                // UserMessage and AiImage parsers get only the JSON.
                when (wsChannel) {
                    is WebSocket2Event.AiImage -> {
                        AiImageCommand.parseMessage(jsonObject)
                    }

                    is WebSocket2Event.StoryAiChat -> {
                        StoryAiChatCommand.parseMessage(wsChannel.storyUuid, jsonObject)
                    }

                    is WebSocket2Event.AiInteractiveStory -> {
                        AiDialogMessageCommand.parseMessage(wsChannel.storyUuid, jsonObject)
                    }

                    is WebSocket2Event.UgcStoryCreating -> {
                        AugcCommand.parseMessage(wsChannel.storyUuid, jsonObject)
                    }

                    is WebSocket2Event.AiCharacterEditing -> {
                        PortraitUpdatedCommand.parseMessage(wsChannel.aiCharacterUuid, jsonObject)
                    }

                    is WebSocket2Event.AiSkinEditing -> {
                        AiSkinEditingCommand.parseMessage(wsChannel.aiSkinUuid, jsonObject)
                    }

                    is WebSocket2Event.AiChatDialogTts -> {
                        AiChatDialogTtsCommand.parseMessage(wsChannel.aiStoryUuid, jsonObject)
                    }

                    is WebSocket2Event.UserMessage -> {
                        UserNewMessageCommand.parseMessage(jsonObject)
                    }
                }
            }
        }
    }

    /**
     * 生命周期感知的 WebSocket 实现
     */
    private class LifecycleWebSocketManager : BaseWebSocket2Manager() {
        override fun canReconnect(): Boolean {
            // Automatic reconnects happen only while the process is at least STARTED. After a
            // return to the foreground, the onStart observer calls reconnect.
            return ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
    }

    companion object {
        @Volatile
        private var sInstance: GlobalWebSocketManager? = null

        @get:JvmName("sharedInstance")
        val instance: GlobalWebSocketManager
            get() = getInstance()

        @JvmStatic
        fun getInstance(): GlobalWebSocketManager {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check inside the lock stops two threads from each building one.
            return sInstance ?: synchronized(this) {
                sInstance ?: GlobalWebSocketManager().also { sInstance = it }
            }
        }

        private fun encodeSubscribe(token: String): ByteArray {
            // Subscribe and unsubscribe frames are the same WsPayloadBean JSON encoded to bytes,
            // and they differ only in the first argument.
            return JsonHolder.json.encodeToString(WsPayloadBean(1, token)).toByteArray()
        }

        private fun encodeUnsubscribe(token: String): ByteArray {
            return JsonHolder.json.encodeToString(WsPayloadBean(2, token)).toByteArray()
        }
    }
}
