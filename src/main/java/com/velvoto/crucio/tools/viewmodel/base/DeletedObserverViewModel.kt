/*
 * Keeps a growing set of deleted entity UUIDs and pushes it to lifecycle-bound observers.
 * registerEvents feeds deletion flows into one shared DeletionRecord, raises its version and emits
 * that same record into a replay-one shared flow. observe wraps each caller's collector in
 * LifecycleCollector, which checks a per-owner version table and passes on the UUID set only when
 * the record is newer than what that owner last received.
 */
package com.velvoto.crucio.tools.viewmodel.base

import android.util.SparseIntArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Collections
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import li.etc.lifecycle.observeWithLifecycle

/**
 * 定义了一个允许观察者监听已删除实体的抽象视图模型。
 */
abstract class DeletedObserverViewModel : ViewModel() {
    /**
     * 一个包含已删除实体 UUID 集合的 DeletionRecord。
     */
    val record = DeletionRecord()

    /**
     * 一个用于向收集器流式传输已删除实体 UUID 集合的 MutableSharedFlow。
     */
    private val updates = MutableSharedFlow<DeletionRecord>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * 在 Fragment 的视图生命周期内观察已删除实体的 UUID 集合。
     */
    fun observeFragment(fragment: Fragment, collector: FlowCollector<Set<String>>) {
        // viewLifecycleOwner is only available while the fragment has a view, so this must be
        // called between view creation and destruction.
        observe(collector = collector, lifecycleOwner = fragment.viewLifecycleOwner)
    }

    fun observe(lifecycleOwner: LifecycleOwner, collector: FlowCollector<Set<String>>) {
        // If collection restarts, the replayed latest record reaches LifecycleCollector again and
        // is dropped unless its version has grown.
        updates.observeWithLifecycle(
            lifecycleOwner = lifecycleOwner,
            minActiveState = Lifecycle.State.RESUMED,
            collector = LifecycleCollector(
                owner = lifecycleOwner,
                model = this@DeletedObserverViewModel,
                collector = collector,
            )
        )
    }

    private class LifecycleCollector(
        private val owner: LifecycleOwner,
        private val model: DeletedObserverViewModel,
        private val collector: FlowCollector<Set<String>>,
    ) : FlowCollector<DeletionRecord> {
        override suspend fun emit(value: DeletionRecord) {
            collectUpdate(value)
        }

        private suspend fun collectUpdate(record: DeletionRecord) {
            // SparseIntArray.get returns 0 for an absent key, so a new owner receives any record
            // from version 1 on. For example, if an owner last saw 2 and the record is now 4, it
            // receives the set and 4 is stored.
            val ownerKey = owner.hashCode()
            val versionMap = model.versions

            // 仅当记录版本比该观察者上次收到的版本新时才分发
            val currentVersion = versionMap.get(ownerKey)
            if (record.version <= currentVersion) {
                return
            }
            versionMap.put(ownerKey, record.version)
            // The whole cumulative set is sent, not only the latest deletions.
            collector.emit(record.uuids)
        }
    }

    /**
     * 收集删除事件以跟踪已删除的实体，并通知观察者。
     */
    fun registerEvents(event: SharedFlow<String>, events: SharedFlow<List<String>>? = null) {
        // Each flow is collected in its own coroutine until viewModelScope is cancelled, so each
        // further call adds more collectors.
        viewModelScope.launch {
            event.collect {
                record.addUuid(it)
                // With DROP_OLDEST this emit does not suspend.
                updates.emit(record)
            }
        }
        events?.let {
            viewModelScope.launch {
                events.collect {
                    record.addUuids(it)
                    updates.emit(record)
                }
            }
        }
    }

    private val versions = SparseIntArray()

    class DeletionRecord {
        val uuids: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
        var version = 0
            private set

        // The version rises on every call, even for a UUID already in the set, so duplicates still
        // trigger delivery.
        fun addUuid(uuid: String) {
            uuids.add(uuid)
            version += 1
        }

        fun addUuids(newUuids: List<String>) {
            uuids.addAll(newUuids)
            version += 1
        }

        fun clear() {
            uuids.clear()
            version = 0
        }
    }

    /**
     * Resetting the version to 0 and emptying the table keeps the two in step.
     */
    public override fun onCleared() {
        record.clear()
        versions.clear()
    }
}
