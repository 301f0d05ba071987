/*
 * Drives a one-to-one chat screen: it loads the conversation from the repository into the adapter,
 * polls for new messages every ten seconds, sends text, image and audio messages, deletes
 * messages, and blocks, unblocks or reports the other user. Every call that loads or changes the
 * message list stops polling when it subscribes and restarts it in doFinally, so a poll never runs
 * alongside it. Polling only starts after one full load has succeeded. Most subscriptions go into
 * one CompositeDisposable that clearAll empties. The poll timer and the poll fetch are held
 * separately so they can be replaced one at a time.
 */
package com.velvoto.crucio.ui.message.detail

import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewConfiguration
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.data.storage.files.UploadFiles
import unnamed.LocalImageBean as ImageUploadRequest
import com.velvoto.crucio.bean.message.request.MessageRequestBuilder
import com.velvoto.crucio.instances.UserInstances
import com.velvoto.crucio.network.api.MessageApi
import com.velvoto.crucio.network.api.MessageDeleteApi
import com.velvoto.crucio.network.api.UserBlockApi
import com.velvoto.crucio.network.exception.ExceptionHandler
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ToastHelper as ToastUtils
import com.velvoto.crucio.tools.rx.ApiRequestHelper
import com.velvoto.crucio.tools.rx.ImageLoader
import com.velvoto.crucio.rx.RxSchedulers
import com.velvoto.crucio.tools.media.AudioPlayerStateObserver
import com.velvoto.crucio.ui.message.detail.adapter.MessageDetailAdapter
import com.velvoto.crucio.ui.report.common.ReportDialog
import com.velvoto.crucio.ui.report.common.ReportParams
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import unnamed.DialogUtil
import li.etc.turbo.ImageCompressor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ChatMessage
import app.util2.hideKeyboard

/**
 * Implements the audio player state listener so that playback changes redraw the message rows.
 */
class MessageDetailPresenter(
    private val repository: MessageDetailRepository,
    private val view: MessageDetailContract.MessageDetailView
) : AudioPlayerStateObserver.PlayerStateListener {
    private val adapter = MessageDetailAdapter()
    /**
     * True while a full load or a history page is in flight; the scroll listener reads it so it
     * does not start a second history load over a running one.
     */
    private val loading = AtomicBoolean()
    private val disposables = CompositeDisposable()

    /**
     * The single in-flight poll fetch and the interval timer that triggers it. They are kept
     * outside disposables so each can be cancelled and replaced on its own.
     */
    private var loopDisposable: Disposable? = null
    private var pollDisposable: Disposable? = null
    /**
     * Set by the first successful loadMessages and never reset. Until then startPolling returns at
     * once, so a failed first load leaves the screen without polling.
     */
    private var loaded = false

    init {
        view.lifecycle.addObserver(AudioPlayerStateObserver(this))
    }

    /**
     * Shows whatever target user and thread the repository already holds before the network load,
     * so the header can render early, then starts the full load.
     */
    fun initView() {
        view.setAdapter(adapter.createConcatAdapter())
        view.addOnScrollListener(MessagePageScrollListener())

        val targetUser = repository.targetUserBean
        val messageThread = repository.messageThread

        if (targetUser != null) {
            view.setTargetUser(targetUser)
            view.setOfficial(targetUser.isOfficial)
        }
        if (messageThread != null) {
            view.setSendingAllowed(messageThread.allowSendingMessage)
        }

        loadMessages()
    }

    /**
     * For a Single, doFinally runs after the onSuccess callback, so loaded is already true when
     * startPolling(false) runs. After an error it is still false on a first load, and no timer
     * starts. showError is passed adapter.isEmpty so the view can react differently when nothing
     * is shown yet. On success, user and thread are read again because the load may have refreshed
     * them.
     */
    fun loadMessages() {
        val disposable = repository.messageDetail
            .compose { RxSchedulers.ioToMain(it) }
            .doOnSubscribe {
                loading.set(true)
                stopPolling()
            }
            .doFinally {
                loading.set(false)
                startPolling(false)
            }
            .subscribeBy(
                onError = ExceptionHandler.onError { message ->
                    view.showError(adapter.isEmpty, message)
                },
                onSuccess = { response ->
                    loaded = true
                    val responseTargetUser = repository.targetUserBean
                    val responseMessageThread = repository.messageThread
                    if (responseTargetUser != null) {
                        view.setTargetUser(responseTargetUser)
                        view.setOfficial(responseTargetUser.isOfficial)
                    }
                    if (responseMessageThread != null) {
                        view.setSendingAllowed(responseMessageThread.allowSendingMessage)
                    }
                    adapter.replaceMessages(response, repository.hasOlder)
                    view.updateEmptyState(adapter.isEmpty)
                }
            )
        disposables.add(disposable)
    }

    /**
     * Disposing the previous fetch keeps at most one poll request outstanding. A response that is
     * still pending when the next tick fires is dropped.
     */
    private fun refreshLoopData() {
        loopDisposable?.dispose()
        loopDisposable = repository.loopData
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(
                onError = ExceptionHandler.defaultError(),
                onSuccess = { response ->
                    applyPage(response, scrollToBottom = false)
                }
            )
    }

    /**
     * The pair's first value is a reload flag and its second value is the page of new messages.
     */
    private fun applyPage(response: Pair<Boolean, List<ChatMessage>>, scrollToBottom: Boolean) {
        val responseValue = response.first
        // A true flag asks for a full reload instead of appending the page.
        if (responseValue == true) {
            loadMessages()
        } else {
            // A null page returns without touching the adapter or the empty state.
            val chatMessages = response.second ?: return

            adapter.appendMessages(chatMessages)
            // Sends force a scroll so the user sees their own message. Polls scroll only when
            // something arrived and the adapter decides the user is near the end, so an empty poll
            // result never moves the list.
            if (scrollToBottom) {
                adapter.scrollToBottom()
            } else if (chatMessages.isNotEmpty()) {
                adapter.scrollToBottomIfNearEnd()
            }
            view.updateEmptyState(adapter.isEmpty)
        }
    }

    /**
     * interval(initialDelay, 10, SECONDS): with immediate the first tick fires at 0 s, then 10 s,
     * 20 s and so on; without it the ticks fire at 10 s, 20 s and so on. Any previous timer is
     * disposed first so only one runs. An error is only printed, and it ends the timer.
     */
    fun startPolling(immediate: Boolean) {
        if (!loaded) {
            return
        }
        pollDisposable?.dispose()
        pollDisposable = Observable.interval(if (immediate) 0L else 10L, 10L, TimeUnit.SECONDS)
            .compose { RxSchedulers.ioToMainObservable(it) }
            .subscribe({
                refreshLoopData()
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Cancels both the timer and any running fetch. It leaves loaded as it is, so startPolling can
     * resume later.
     */
    fun stopPolling() {
        loopDisposable?.dispose()
        pollDisposable?.dispose()
    }

    /**
     * Shares the loading flag and the stop and restart of polling with loadMessages. A page is
     * prepended together with the repository's current hasOlder. On error only a toast is shown
     * and the list stays unchanged.
     */
    fun loadHistory() {
        val disposable = repository.historyData
            .compose { RxSchedulers.ioToMain(it) }
            .doOnSubscribe {
                loading.set(true)
                stopPolling()
            }
            .doFinally {
                loading.set(false)
                startPolling(false)
            }
            .subscribeBy(
                onError = ExceptionHandler.onError(ToastUtils::toastShort),
                onSuccess = { chatMessages ->
                    adapter.prependMessages(chatMessages, repository.hasOlder)
                }
            )
        disposables.add(disposable)
    }

    fun clearAll() {
        stopPolling()
        // clear rather than dispose keeps the composite usable, so later calls can still add
        // subscriptions.
        disposables.clear()
        UserInstances.getInstance().clear()
    }

    /**
     * Does nothing if the thread is not known yet. A loading dialog covers the request, and the
     * reply is applied as a page with a forced scroll to the bottom.
     */
    fun sendText(text: String) {
        val messageThread = repository.messageThread ?: return
        val request = MessageRequestBuilder.createTextRequest(messageThread.targetUuid, text)
        val disposable = repository.postMessage(request)
            .compose { RxSchedulers.ioToMain(it) }
            .doOnSubscribe {
                stopPolling()
                LoadingDialogFragment.newInstance(false).show(view.supportFragmentManager)
            }
            .doFinally {
                LoadingDialogFragment.dismiss(view.supportFragmentManager)
                startPolling(false)
            }
            .subscribeBy(
                onError = ExceptionHandler.onError(ToastUtils::toastShort),
                onSuccess = { response ->
                    applyPage(response, scrollToBottom = true)
                }
            )
        disposables.add(disposable)
    }

    fun sendImage(uri: Uri) {
        val messageThread = repository.messageThread ?: return
        // defer runs the block only on subscription, so the blocking await calls run wherever
        // ioToMain subscribes. A failure in any step (decode, compress, upload, post) reaches the
        // single onError toast.
        val disposable = Single
            .defer {
                val bitmap = ApiRequestHelper.await(ImageLoader.loadBitmap(App.context, uri))
                // Compresses to JPEG at quality 80 into a new upload file. The upload request
                // carries the decoded bitmap's width and height.
                val file = ImageCompressor.compress(bitmap, Bitmap.CompressFormat.JPEG, 80, UploadFiles.getNewUpload().absolutePath)
                val imageBean = ApiRequestHelper.await(
                    MessageApi.uploadImage(ImageUploadRequest(file.absolutePath, bitmap.width, bitmap.height))
                )
                val request = MessageRequestBuilder.createImageRequest(messageThread.targetUuid, imageBean)
                repository.postMessage(request)
            }
            .compose { RxSchedulers.ioToMain(it) }
            .doOnSubscribe {
                stopPolling()
                LoadingDialogFragment.newInstance(false).show(view.supportFragmentManager)
            }
            .doFinally {
                LoadingDialogFragment.dismiss(view.supportFragmentManager)
                startPolling(false)
            }
            .subscribeBy(
                onError = ExceptionHandler.onError(ToastUtils::toastShort),
                onSuccess = { response ->
                    applyPage(response, scrollToBottom = true)
                }
            )
        disposables.add(disposable)
    }

    /**
     * Uploads the recording first, then builds and posts the audio message from the returned bean
     * through flatMap. An upload failure skips the post.
     */
    fun sendAudio(filePath: String, duration: Long) {
        val messageThread = repository.messageThread ?: return
        val disposable = MessageApi.uploadAudio(filePath, duration, 2)
            .flatMap { audioBean ->
                val request = MessageRequestBuilder.createAudioRequest(messageThread.targetUuid, audioBean)
                repository.postMessage(request)
            }
            .compose { RxSchedulers.ioToMain(it) }
            .doOnSubscribe {
                stopPolling()
                LoadingDialogFragment.newInstance(false).show(view.supportFragmentManager)
            }
            .doFinally {
                LoadingDialogFragment.dismiss(view.supportFragmentManager)
                startPolling(false)
            }
            .subscribeBy(
                onError = ExceptionHandler.onError(ToastUtils::toastShort),
                onSuccess = { response ->
                    applyPage(response, scrollToBottom = true)
                }
            )
        disposables.add(disposable)
    }

    @Synchronized
    override fun onDataChanged(data: String) {
        // Redraws every row, since a playback change may affect any audio message.
        adapter.notifyDataSetChanged()
    }

    /**
     * The delete request is built only when OK is pressed in the confirmation dialog; cancel does
     * nothing. On success the message is removed locally, and the repository's latest-message uuid
     * is set from the newest message left in the adapter.
     */
    fun deleteMessage(messageUuid: String) {
        AppAlertDialog.AlertBuilder(view.activity)
            .setMessage(R.string.message_delete_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                val disposable = MessageDeleteApi.deleteMessage(repository.messageThreadUuid, messageUuid)
                    .compose { RxSchedulers.ioToMain(it) }
                    .doOnSubscribe {
                        stopPolling()
                        LoadingDialogFragment.newInstance(false).show(view.supportFragmentManager)
                    }
                    .doFinally {
                        LoadingDialogFragment.dismiss(view.supportFragmentManager)
                        startPolling(false)
                    }
                    .subscribeBy(
                        onError = ExceptionHandler.onError { message ->
                            ToastUtils.toastShort(message)
                        },
                        onSuccess = {
                            adapter.removeMessage(messageUuid)
                            repository.latestMessageUuid = adapter.getLatestMessageUuid()
                            view.updateEmptyState(adapter.isEmpty)
                        }
                    )
                disposables.add(disposable)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Ignores notifications for other threads. For this thread it restarts polling with an
     * immediate tick, so new messages are fetched at once instead of after ten seconds; before the
     * first load, startPolling still does nothing.
     */
    fun onThreadChanged(messageThreadUuid: String) {
        if (repository.messageThreadUuid != messageThreadUuid) {
            return
        }
        stopPolling()
        startPolling(true)
    }

    /**
     * Blocking asks for confirmation and unblocking runs at once. Neither touches polling, and the
     * repository's block flag is updated only after the server call succeeds.
     */
    fun setBlocked(block: Boolean) {
        val targetUser = repository.targetUserBean ?: return
        if (block) {
            AppAlertDialog.AlertBuilder(view.activity)
                .setMessage(R.string.user_block_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _, _ ->
                    blockUser(targetUser.uuid)
                }
                .show()
        } else {
            val disposable = UserBlockApi.unblockUser(targetUser.uuid)
                .compose { RxSchedulers.ioToMain(it) }
                .subscribeBy(
                    onError = ExceptionHandler.onError { message ->
                        ToastUtils.toastShort(message)
                    },
                    onSuccess = {
                        repository.setTargetUserBlock(false)
                        ToastUtils.toastShort(R.string.unblock)
                    }
                )
            disposables.add(disposable)
        }
    }

    fun reportUser() {
        val targetUser = repository.targetUserBean ?: return
        DialogUtil.showDialog(
            ReportDialog.newInstance(ReportParams.create(targetUser.uuid, "user"), ReportParams.TYPE_USER),
            ReportDialog::class.java,
            view.supportFragmentManager
        )
    }

    /**
     * Opens the profile only when both user beans are present; otherwise it does nothing.
     */
    fun showUserProfile() {
        val xUser = repository.targetXuserBean ?: return
        val targetUser = repository.targetUserBean ?: return
        view.showProfile(targetUser, xUser)
    }

    private fun blockUser(userUuid: String) {
        val disposable = UserBlockApi.blockUser(userUuid)
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(
                onError = ExceptionHandler.onError { message ->
                    ToastUtils.toastShort(message)
                },
                onSuccess = {
                    repository.setTargetUserBlock(true)
                    ToastUtils.toastShort(R.string.block_success)
                }
            )
        disposables.add(disposable)
    }

    /**
     * Loads history when scrolling settles at the top, and hides the keyboard after enough upward
     * scrolling.
     */
    inner class MessagePageScrollListener : RecyclerView.OnScrollListener() {
        private val touchSlop = ViewConfiguration.get(App.context).scaledTouchSlop
        private var scrollDistance = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Any non-idle state resets the accumulated distance, so the keyboard check counts
            // distance from the start of each scroll state change.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                scrollDistance = 0
                return
            }

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // History is requested only when the first item is visible, nothing is loading and the
            // repository reports older messages.
            if (layoutManager.findFirstVisibleItemPosition() == 0 && !loading.get() && repository.hasOlder) {
                loadHistory()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollDistance += dy
            // Negative dy is upward scrolling. With a slop of 24 px, deltas of -10, -10 and -5 sum
            // to -25, which hides the keyboard and resets the count.
            if (scrollDistance <= -touchSlop) {
                view.hideKeyboard()
                scrollDistance = 0
            }
        }
    }
}
