/*
 * Turns picked image URIs into upload items exposed as a StateFlow, running one coroutine upload
 * per item on the given scope. execute first appends loading placeholders, then launches uploads
 * whose results replace the matching item by key. jobs maps each key to its running job until that
 * job finishes. cancel stops a key's job and drops its item from the list.
 */
package com.velvoto.crucio.base.tools.uploadimage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import android.net.Uri
import java.util.concurrent.ConcurrentHashMap
import unnamed.AppScope
import unnamed.LazyValueFactory

class UploadImage2Manager(val scope: CoroutineScope) {
    companion object {
        val sharedLazyA: Lazy<UploadImage2Manager> = lazy { UploadImage2Manager(AppScope) }
        val sharedLazyB = lazy { UploadImage2Manager(AppScope) }

        /** How many uploads may run at once: the core count, capped at 4 (LazyValueFactory 19). */
        @Suppress("UNCHECKED_CAST")
        val maxParallelism: Int by lazy(LazyValueFactory(19) as () -> Int)
    }

    private val mutableItems = MutableStateFlow<List<UploadImageItem.Item>>(emptyList())
    val items = mutableItems.asStateFlow()
    val jobs = ConcurrentHashMap<String, Job>()

    fun execute(list: List<Uri>) {
        val beans = list.map { uri ->
            UploadImageBean.fromUri(uri)
        }
        // Items are appended before any upload starts, so the list shows loading entries at once;
        // update applies the append atomically even while earlier uploads write their results.
        mutableItems.update { it + beans.map { bean -> UploadImageItem.Item(bean) } }
        if (beans.isNotEmpty()) {
            beans.forEach { bean ->
                val key = bean.key
                // Each key is uploaded at most once while its job is still registered
                if (!jobs.containsKey(key)) {
                    val job = scope.launch {
                        val result = bean.upload(null)
                        // upload returns a copy with the same key, so matching by key swaps in the
                        // result; if the item was already removed, nothing matches and the list is
                        // unchanged.
                        mutableItems.update { list ->
                            list.map { if (it.key == result.key) UploadImageItem.Item(result) else it }
                        }
                    }
                    jobs.put(bean.key, job)
                    // If the job has already finished, invokeOnCompletion runs the handler
                    // immediately, so the key is still removed; cancellation and failure also
                    // count as completion.
                    job.invokeOnCompletion {
                        jobs.remove(bean.key)
                    }
                }
            }
        }
    }

    fun cancel(key: String) {
        // An unknown key does nothing here, but the item is still filtered out below.
        jobs[key]?.cancel()
        mutableItems.update { list ->
            list.filter { it.key != key }
        }
    }
}
