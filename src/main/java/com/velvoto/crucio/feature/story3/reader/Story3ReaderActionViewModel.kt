/*
 * Runs the reader's user actions on top of a shared Story3ReaderViewModel: subscribing to the
 * collection, toggling auto-payment and likes, unlocking a single story or a batch, changing the
 * VIP background, and refreshing author notes and milerex data. Each action launches a coroutine
 * in viewModelScope that collects a flow on Dispatchers.IO. It then writes the result into the
 * reader's state flows (chapterState, collectionState, selectedText) or sends it to the uiEvents
 * and pageEvents channels. Auto-payment, batch unlock and single unlock share actionJob, so only
 * one of them runs at a time. A successful unlock clears pendingBatch, runs the worker task and
 * reloads paging from the latest key.
 */
package com.velvoto.crucio.feature.story3.reader

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.story3.data.Story3ContentRepository
import com.velvoto.crucio.feature.story3.reader.paging.PagingKey
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import unnamed.AuthorSaysUpdateRegistry
import unnamed.PurchaseItem
import unnamed.runWorkerTask
import unnamed.UiEvent2

class Story3ReaderActionViewModel(
    private val readerViewModel: Story3ReaderViewModel,
) : ViewModel() {
    /**
     * Read once from AuthStore when the view model is built; it is null when no account is
     * present.
     */
    private var userIdentity = AuthStore.instance.account?.let { UserIdentity(uuid = it.uuid, isSvip = it.isSvip) }
    private var actionJob: Job? = null
    private var subscribeJob: Job? = null
    private var likeJob: Job? = null
    private var authorSaysJob: Job? = null
    private var milerexJob: Job? = null

    /**
     * Set by unlockBatch before its request starts. It is cleared by any successful unlock and
     * whenever the reader moves to another story.
     */
    var pendingBatch: PurchaseItem? = null

    init {
        viewModelScope.launch {
            // This collection lives as long as viewModelScope, so every new story uuid emitted
            // resets pendingBatch.
            readerViewModel.currentStoryUuid.collect {
                pendingBatch = null
            }
        }
    }

    fun clearLoadingState(force: Boolean) {
        // A null selection stays null; otherwise only hasNewDiscussion is reset.
        readerViewModel.selectedText.update {
            it?.copy(hasNewDiscussion = false)
        }
    }

    fun subscribeCollection(preferSubscribe: Boolean) {
        // A second call while a subscribe request is still running is dropped, not queued.
        if (subscribeJob?.isActive == true) return

        subscribeJob = viewModelScope.launch {
            CollectionApi.subscribe(readerViewModel.collectionUuid, preferSubscribe)
                .flowOn(Dispatchers.IO)
                .catch { readerViewModel.pageEvents.trySend(it) }
                .collect { collection ->
                    readerViewModel.chapterState.update {
                        // A null chapterState stays null. Only isSubscribed is taken from the
                        // server response.
                        it?.copy(basis = it.basis.let { basis ->
                            basis.copy(collection = basis.collection.copy(isSubscribed = collection.isSubscribed))
                        })
                    }
                    // Both states are updated so the chapter view and the collection view show the
                    // same subscription.
                    readerViewModel.collectionState.update {
                        it.copy(collection = it.collection.copy(isSubscribed = collection.isSubscribed))
                    }
                    readerViewModel.uiEvents.trySend(UiEvent2.SubscribeCollectionResult(collection.isSubscribed))
                }
        }
    }

    fun toggleAutoPayment(enable: Boolean) {
        // Shares actionJob with the two unlock methods, so toggling is ignored while an unlock
        // runs, and the reverse.
        if (actionJob?.isActive == true) return

        actionJob = viewModelScope.launch {
            Story3ContentRepository
                .writeAutoPayment(enable, readerViewModel.collectionUuid)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    // Written only after the repository flow emits, so a failed write leaves
                    // autoPaymentEnabled as it was.
                    readerViewModel.chapterState.update { state ->
                        state?.copy(autoPaymentEnabled = enable)
                    }
                }
        }
    }

    fun unlockBatch(batch: PurchaseItem.Batch) {
        if (actionJob?.isActive == true) return

        // Assigned before the request. On failure it stays set until a later unlock succeeds or
        // the story changes.
        pendingBatch = batch
        actionJob = viewModelScope.launch {
            // Errors go through reportError with source "story_batch", so a balance error can open
            // the purchase flow.
            StoryApi.unlockedStory(
                readerViewModel.storyUuid,
                batch.getUuid(),
                getUnlockPayload(),
            ).flowOn(Dispatchers.IO)
                .catch { reportError("story_batch", it) }
                .collect {
                    pendingBatch = null
                    // After a successful unlock, the worker task runs and paging reloads from
                    // PagingKey.Latest to load the newly unlocked content.
                    WorkerManager.runWorkerTask()
                    refreshPaging()
                }
        }
    }

    /**
     * Null if the chapter state, basis, blockModel or track is missing. Both unlock calls pass it
     * through as it is.
     */
    fun getUnlockPayload(): JsonObject? = readerViewModel.chapterState.value
        ?.basis?.blockModel?.track

    fun toggleLike(currentLiked: Boolean) {
        // Not guarded like the other actions, so each call starts a new request. The result is
        // merged through updateVoteResult together with currentLiked.
        likeJob = viewModelScope.launch {
            StoryApi.toggleLike(readerViewModel.storyUuid, currentLiked)
                .flowOn(Dispatchers.IO)
                .catch { readerViewModel.pageEvents.trySend(it) }
                .collect { voteResult ->
                    readerViewModel.chapterState.update { state ->
                        state?.copy(basis = state.basis.updateVoteResult(voteResult, currentLiked))
                    }
                }
        }
    }

    fun refreshPaging() {
        readerViewModel.refreshPaging(PagingKey.Latest)
    }

    fun unlockSingle() {
        if (actionJob?.isActive == true) return

        actionJob = viewModelScope.launch {
            StoryApi.unlock(
                readerViewModel.storyUuid,
                "purchase_with_xyg",
                getUnlockPayload(),
            ).flowOn(Dispatchers.IO)
                .catch { reportError("story_unlock", it) }
                .collect {
                    pendingBatch = null
                    WorkerManager.runWorkerTask()
                    refreshPaging()
                }
        }
    }

    /**
     * Chooses between a purchase prompt tagged with the caller's source and a generic page error.
     */
    private fun reportError(source: String, error: Throwable) {
        // code 105: not enough balance, ask the user to buy more
        if (error is ApiResponseException && error.code == 105) {
            readerViewModel.uiEvents.trySend(UiEvent2.OpenBuyXyg(source))
        } else {
            readerViewModel.pageEvents.trySend(error)
        }
    }

    fun changeVipBackground(uri: Uri) {
        viewModelScope.launch {
            Story3ContentRepository.changeVipBackgroundImage(uri)
                .flowOn(Dispatchers.IO)
                .catch { readerViewModel.pageEvents.trySend(it) }
                .collect {
                    // Switches the color style to IMAGE only after the upload flow succeeds, so
                    // the new background is shown.
                    readerViewModel.setColorStyle(Story3ColorStyle.IMAGE)
                }
        }
    }

    fun checkAuthorSaysUpdate(uuid: String) {
        authorSaysJob = viewModelScope.launch {
            // fetchAuthorSays is wrapped in flow so it runs on the IO dispatcher. The empty catch
            // drops any error without telling the user.
            flow { emit(Story3ContentRepository.fetchAuthorSays(uuid)) }
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { authorSays ->
                    // 当前已经切换到其他story
                    val currentStoryUuid = readerViewModel.storyUuid
                    if (uuid != currentStoryUuid) return@collect

                    readerViewModel.chapterState.update { state ->
                        state?.copy(authorSays = authorSays)
                    }
                    // The uuid is removed from the registry only after the result is applied, so a
                    // stale or failed fetch leaves it pending.
                    AuthorSaysUpdateRegistry.pendingUuids.remove(uuid)
                }
        }
    }

    fun refreshMilerex(authorUuid: String, milerexUuid: String) {
        milerexJob = viewModelScope.launch {
            flow {
                // fetchMilerex can return null, which is handled after the selection check.
                emit(Story3ContentRepository.fetchMilerex(authorUuid))
            }
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { milerex ->
                    // 切换了鱼塘
                    val currentMilerexUuid = readerViewModel.selectedTextFlow.value?.milerex?.milerexUuid
                    // Applies the result only if the selected text still points at the same
                    // milerex it was requested for. A stale response after a selection change is
                    // ignored.
                    if (currentMilerexUuid != milerexUuid) return@collect

                    // A null milerex leaves the current selection untouched instead of clearing
                    // it.
                    if (milerex == null) return@collect
                    // 避免NPE
                    readerViewModel.selectedText.update { state ->
                        state?.copy(milerex = milerex)
                    }
                }
        }
    }

    /**
     * Account uuid and SVIP flag, taken from AuthStore at construction.
     */
    data class UserIdentity(
        val uuid: String,
        val isSvip: Boolean
    )

    companion object {
        /**
         * The factory binds each new instance to the given reader view model, so both share one
         * set of reader state.
         */
        fun createFactory(readerViewModel: Story3ReaderViewModel): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    Story3ReaderActionViewModel(readerViewModel)
                }
            }
        }
    }
}
