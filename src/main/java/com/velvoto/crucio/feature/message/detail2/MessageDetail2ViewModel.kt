/*
 * Backs the message thread screen: it restores the thread, target user and thread uuid from saved
 * state, pages messages through a MessagePager fed by ThreadPagingSource, and decorates each page
 * with time separators and audio playback state. A single polling job asks the server for messages
 * newer than the last loaded one and either refreshes the pager or inserts the new items. Block,
 * unblock, delete and send requests each run as a coroutine on IO, toast API errors, clear the
 * shared loading flag when they finish, and trigger a poll after a successful send.
 */
package com.velvoto.crucio.feature.message.detail2

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MessageApi
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.feature.message.detail2.pager.MessagePager
import com.velvoto.crucio.feature.message.detail2.pager.MessagePagingSource
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.ChatMessage2
import unnamed.JsonHolder
import unnamed.LocalImageBean
import unnamed.MessageSendRequest
import unnamed.MessageThreadBean
import unnamed.ToastUtils
import unnamed.UserBean

class MessageDetail2ViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Empty when the bundle has no uuid; the paging source and polling still use it as the thread
     * key.
     */
    val uuid: String = savedStateHandle.get<String>("bundle_uuid").orEmpty()

    /**
     * Null when the bundle has no thread JSON; ThreadPagingSource replaces it with the server's
     * copy once a page loads.
     */
    internal val threadState = MutableStateFlow(savedStateHandle.get<String>("bundle_message_thread")
        ?.let { JsonHolder.json.decodeFromString<MessageThreadBean>(it) })
    val thread = threadState.asStateFlow()

    internal val userState = MutableStateFlow(savedStateHandle.get<String>("bundle_user")
        ?.let { JsonHolder.json.decodeFromString<UserBean>(it) })
    val user = userState.asStateFlow()

    @Suppress("UNCHECKED_CAST")
    val pager = MessagePager(sourceFactory = { ThreadPagingSource(this, uuid) as PagingSource<String, Any> })

    private val _pagingFlow = combine(pager.pages, SimpleAudioPlayer.currentAudioFlow) { state, audio ->
        var lastTime = 0L
        MessagePager.PageData(
            list = state.list
                .map { item ->
                    item as ChatMessage2
                    // 与上一条消息间隔超过 3 分钟时显示时间
                    val isTimeVisible = item.message.createTime - lastTime > 180_000
                    lastTime = item.message.createTime
                    item.setTimeVisible(isTimeVisible)
                }
                .map {
                    if (it !is ChatMessage2.AudioMessage) {
                        return@map it
                    }

                    // Only the audio message whose uuid matches the player's key reflects
                    // playback; every other audio row is reset to IDLE, so at most one row shows
                    // as playing.
                    val audioState = if (audio?.key == it.message.uuid) {
                        SimpleAudioPlayer.SimpleState.fromState(audio.state)
                    } else {
                        SimpleAudioPlayer.SimpleState.IDLE
                    }

                    it.setAudioState(audioState)
                },
            loadStates = state.loadStates,
            prevKey = state.prevKey,
            uiReceiver = state.uiReceiver
        )
    }
        .shareIn(viewModelScope, SharingStarted.Lazily, replay = 1)
        .onStart {
            // Runs on every new collection, so coming back to a thread that has already finished
            // loading polls for messages that arrived meanwhile.
            if (pager.initialLoaded && pager.loadingComplete) {
                fetchNewMessage()
            }
        }
    val pagingFlow: Flow<MessagePager.PageData> get() = _pagingFlow
    val events = pager.events

    /** A synced change of the target user (block state, remark, ...) replaces the loaded one. */
    fun updateUser(users: Map<String, UserBean>) {
        // Nothing is loaded yet, so there is no uuid to match against the synced users.
        val current = userState.value ?: return
        users[current.uuid]?.let { userState.value = it }
    }

    var hasSent = false

    /**
     * Null until a request first sets it, letting the UI tell "never loaded" from "finished".
     */
    private val loadingState = MutableStateFlow<Boolean?>(null)
    val loading = loadingState.asStateFlow()

    private var fetchJob: Job? = null

    fun fetchNewMessage() {
        // Keeps a single poll at a time; calls made while one is running are dropped, not queued.
        if (fetchJob?.isActive == true) {
            return
        }

        fetchJob = viewModelScope.launch {
            // The last loaded message's uuid tells the server where to start; it is null when the
            // list is empty or the last item is not a ChatMessage2.
            MessageApi.messageThreadLoop2(uuid, (pager.currentItems.lastOrNull() as? ChatMessage2)?.message?.uuid)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() } // 忽略异常
                .collect { response ->
                    if (response.flushAll) {
                        // 强制刷新
                        pager.startRefresh()
                    } else if (response.messageUuids.isNotEmpty()) {
                        // 定点刷新
                        val items = MessagePagingSource.buildItems(response)
                        // The built items are added as a new page, so the pager does not reload
                        // what it already has.
                        pager.insertPage { items }
                    }
                }
        }
    }

    /** The block, unblock, delete or image-send request now running; only one runs at a time. */
    var collectJob: Job? = null

    var isLoading: Boolean
        get() = loadingState.value == true
        /**
         * Without the rename the setter's JVM signature would clash with the setLoading function
         * below.
         */
        @JvmName("assignLoading")
        set(value) = setLoading(value)

    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    /**
     * onCompletion comes before the error handler, so the loading flag clears on success, failure
     * and cancellation alike.
     */
    fun blockUser(targetUuid: String): Job = viewModelScope.launch {
        UserApi.blockAdd(targetUuid)
            .flowOn(Dispatchers.IO)
            .onCompletion { setLoading(false) }
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                // The request answers no user, so the loaded target user is flipped and synced (as
                // the profile's more dialog does).
                userState.value?.let { user -> user.isBlocked = true; UserUpdateSyncViewModel.add(user) }
                ToastUtils.showToastFromResource(R.string.block_success)
            }
    }

    fun unblockUser(targetUuid: String): Job = viewModelScope.launch {
        UserApi.blockRemove(targetUuid)
            .flowOn(Dispatchers.IO)
            .onCompletion { setLoading(false) }
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                // The loaded user object is changed in place and then handed to the sync model, so
                // other screens see the new block state.
                userState.value?.let { user -> user.isBlocked = false; UserUpdateSyncViewModel.add(user) }
                ToastUtils.showToastFromResource(R.string.unblock)
            }
    }

    fun deleteMessage(messageUuid: String): Job = viewModelScope.launch {
        MessageApi.deleteMessage(uuid, messageUuid)
            .flowOn(Dispatchers.IO)
            .onCompletion { setLoading(false) }
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                // Removes the deleted message locally instead of reloading the thread.
                pager.removeItem(messageUuid) { item -> item == null || item is ChatMessage2.ActionMessage }
            }
    }

    fun sendMessageText(targetUuid: String, text: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            MessageApi.sendMessage(
                JsonHolder.json.encodeToString(
                    MessageSendRequest(targetUuid, text = text)
                )
            ).flowOn(Dispatchers.IO)
                .onCompletion { setLoading(false) }
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // Called before the poll, so the caller can react to the send without waiting
                    // for the new message to arrive.
                    onSuccess()
                    hasSent = true
                    // If a poll is already running this does nothing, and the sent message appears
                    // once a later poll picks it up.
                    fetchNewMessage()
                }
        }
    }

    fun sendMessageAudio(filePath: String, duration: Long, targetUuid: String) {
        viewModelScope.launch {
            flow {
                // The message is sent only after the upload yields its bean; single() throws
                // unless each flow emits exactly one value, and the whole flow then ends at the
                // error handler.
                val audioBean = ResourceApi.uploadAudio(filePath, duration)!!.single()
                MessageApi.sendMessage(
                    JsonHolder.json.encodeToString(
                        MessageSendRequest(targetUuid, audioBean = audioBean)
                    )
                ).single()
                emit(Unit)
            }.flowOn(Dispatchers.IO)
                .onCompletion { setLoading(false) }
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    hasSent = true
                    fetchNewMessage()
                }
        }
    }

    fun sendMessageImage(uri: Uri, targetUuid: String): Job = viewModelScope.launch {
        flow {
            val cr = App.getContext().contentResolver
            // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888 and drops alpha, which the
            // JPEG it is saved as cannot hold anyway.
            val bitmap = BitmapUtils2.decodeBitmap(cr, uri, Bitmap.Config.RGB_565)
            val file = BitmapSaver.save(
                bitmap,
                Bitmap.CompressFormat.JPEG,
                98,
                AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
            )

            // A null upload flow is turned into an exception so it reaches the same toast path as
            // other failures.
            val uploadImage = ResourceApi.uploadImage(
                LocalImageBean(file.absolutePath, bitmap.width, bitmap.height)
            )?.single() ?: throw FileNotFoundException(file.absolutePath)
            MessageApi.sendMessage(
                JsonHolder.json.encodeToString(
                    MessageSendRequest(targetUuid, uploadImage)
                )
            ).single()
            emit(Unit)
        }.flowOn(Dispatchers.IO)
            .onCompletion { setLoading(false) }
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                hasSent = true
                fetchNewMessage()
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Invalidating stops the current source, and clearing the field drops the last reference
        // to it and, through it, to this view model.
        pager.pagingSource?.invalidate()
        pager.pagingSource = null
    }

    companion object {
    }
}
