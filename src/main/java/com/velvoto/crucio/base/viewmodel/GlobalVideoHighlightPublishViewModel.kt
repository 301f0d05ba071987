/*
 * Broadcasts published video highlights to lifecycle-aware observers. add emits a composite on a
 * companion shared flow, and init forwards each emission into this instance's buffered channel.
 * observe collects that channel only while the owner is at least minActiveState. A channel hands
 * each item to one receiver, so several observe calls on one instance split the items between
 * them.
 */
package com.velvoto.crucio.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AppScope
import unnamed.VideoHighlightComposite

/**
 * 视频高光发布通知
 */
class GlobalVideoHighlightPublishViewModel : ViewModel() {
    companion object {
        private val flow = MutableSharedFlow<VideoHighlightComposite>()

        /**
         * 发送一个视频高光发布通知。
         */
        fun add(composite: VideoHighlightComposite, scope: CoroutineScope = AppScope) {
            scope.launch {
                flow.emit(composite)
            }
        }
    }

    /**
     * BUFFERED keeps items while no observer is active, and trySend drops an item only when the
     * buffer is full.
     */
    private val channel = Channel<VideoHighlightComposite>(Channel.BUFFERED)
    private val receivedFlow = channel.receiveAsFlow()

    init {
        // Forwarding runs on IO until viewModelScope is cancelled.
        flow.onEach {
            channel.trySend(it)
        }.flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    fun observe(lifecycleOwner: LifecycleOwner, minActiveState: Lifecycle.State = Lifecycle.State.STARTED, collector: suspend (VideoHighlightComposite) -> Unit) {
        receivedFlow.collectWithLifecycle(
            lifecycleOwner = lifecycleOwner,
            minActiveState = minActiveState,
            collector = CollectorAdapter(collector),
        )
    }

    /**
     * Wraps the suspend lambda as the FlowCollector that collectWithLifecycle expects.
     */
    private class CollectorAdapter(
        private val collector: suspend (VideoHighlightComposite) -> Unit
    ) : FlowCollector<VideoHighlightComposite> {
        override suspend fun emit(value: VideoHighlightComposite) {
            collector(value)
        }
    }
}
