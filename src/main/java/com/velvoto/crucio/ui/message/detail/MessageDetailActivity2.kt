/*
 * Extension functions on MessageDetailActivity2 run message-loading flows and send their results
 * into the activity's adapter, page loader and toolbar and send bar components. Each calls
 * cancelLoading when its flow starts, clears isLoading when it completes, and passes error
 * messages to a toast or the page loader. loadMessages starts its own coroutine in lifecycleScope
 * behind a loading dialog, while the two collect functions suspend and need a calling coroutine.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import toast.ToastUtil2
import com.velvoto.crucio.network.api.MessageApi
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import model.MessageItem
import errors.withErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

fun MessageDetailActivity2.loadMessages(messageUuid: String) {
    lifecycleScope.launch {
        val messageThreadUuid = repository.messageThreadUuid

        // flowOn moves only the API request to the IO dispatcher; onStart, onCompletion and
        // collect stay in the lifecycleScope context, where they touch views.
        MessageApi.getMessages(messageThreadUuid, messageUuid)
            .flowOn(Dispatchers.IO)
            .onStart {
                cancelLoading()
                LoadingDialogFragment.newInstance(false).show(supportFragmentManager)
            }
            .onCompletion {
                // onCompletion runs after success, error or cancellation alike, so the flag and
                // dialog are reset in every case.
                isLoading = false
                LoadingDialogFragment.dismiss(supportFragmentManager)
            }
            .withErrorHandler { message ->
                ToastUtil2.show(message)
            }.collect {
                // join waits for the adapter update to finish, so the refresh is reported complete
                // only after the list holds the messages.
                adapter.updateMessages(messageUuid).join()

                pageLoader.onRefreshCompleted()
            }
    }
}

// Collects a following page of messages into the page loader.
suspend fun MessageDetailActivity2.collectNextPage(source: Flow<Pair<Boolean, List<MessageItem>>>) {
    source
        .onStart {
            cancelLoading()
        }
        .onCompletion {
            isLoading = false
            pageLoader.onLoadFinished()
        }
        .withErrorHandler { message ->
            pageLoader.onLoadFailed(message)
        }.collect {
            pageLoader.onNextPageLoaded(it.first, it.second)
        }
}

// Collects the first page of messages and binds the thread's user and send bar.
suspend fun MessageDetailActivity2.collectFirstPage(source: Flow<Pair<Boolean, List<MessageItem>>>) {
    source
        .onStart {
            cancelLoading()
        }
        .onCompletion {
            isLoading = false
            pageLoader.onLoadFinished()
        }
        .withErrorHandler { message ->
            pageLoader.onLoadFailed(message)
        }.collect {
            // These components are bound again from repository on every emitted page, not just the
            // first.
            isDataLoaded = true
            toolbarComponent.bindTargetUser(repository.targetUserBean)
            sendbarComponent.bindMessageThread(repository.messageThread)
            pageLoader.onFirstPageLoaded(it.first, it.second)
        }
}
