/*
 * Gathers uuids from the registered shared flows into one shared batch, republishes that batch
 * after each addition, and hands its uuid set to every observing lifecycle owner only when the
 * batch counter has grown past what that owner last received. Observers may attach before or after
 * registerEvents.
 */
package com.velvoto.crucio.tools.viewmodel.base

import android.util.SparseIntArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import java.util.Collections

/**
 * 观察者，也用于各界面事件广播
 */
abstract class UuidsObserverViewModel : ViewModel() {
    /**
     * 从其他界面传入同步的事件
     */
    val uuidBatch = UuidBatch()
    /**
     * With one replayed value and DROP_OLDEST, emit never suspends, and an owner that resumes gets
     * the latest batch at once.
     */
    private val batchFlow = MutableSharedFlow<UuidBatch>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Keyed by owner hashCode; an unseen owner reads as 0.
     */
    private val counts = SparseIntArray()

    /**
     * 观察事件，避免不必要的重复执行FlowCollector<T>
     */
    fun observeFragment(
        fragment: Fragment,
        collector: FlowCollector<Set<String>>
    ) {
        observeOwner(fragment.viewLifecycleOwner, collector)
    }

    fun observeOwner(owner: LifecycleOwner, collector: FlowCollector<Set<String>>) {
        batchFlow.collectWithLifecycle(owner, Lifecycle.State.RESUMED) {
            val hash = owner.hashCode()
            val count = counts[hash]
            // Example: the owner last saw 3 and the batch is now 5, so the set is emitted and 5
            // stored; the replay on the next resume is skipped.
            if (it.count > count) {
                counts.put(hash, it.count)
                collector.emit(it.uuids)
            }
        }
    }

    /**
     * @param event 作品或漫画的事件
     * @param events 话的批量事件
     */
    fun registerEvents(event: SharedFlow<String>, events: SharedFlow<List<String>>? = null) {
        viewModelScope.launch {
            event.collect {
                uuidBatch.add(it)
                batchFlow.emit(uuidBatch)
            }
        }

        events?.let {
            viewModelScope.launch {
                it.collect {
                    uuidBatch.addAll(it)
                    batchFlow.emit(uuidBatch)
                }
            }
        }
    }

    override fun onCleared() {
        uuidBatch.clear()
        counts.clear()
    }

    class UuidBatch {
        val uuids: MutableSet<String> = Collections.synchronizedSet<String>(mutableSetOf())
        var count: Int = 0
            private set

        fun add(uuid: String) {
            uuids.add(uuid)
            // The counter grows even for a uuid already in the set, so a repeat still reaches
            // observers.
            count += 1
        }

        fun addAll(uuids: List<String>) {
            this.uuids.addAll(uuids)
            count += 1
        }

        fun clear() {
            uuids.clear()
            count = 0
        }
    }
}
