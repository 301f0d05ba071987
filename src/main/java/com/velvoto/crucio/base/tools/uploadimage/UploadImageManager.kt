/*
 * Launches one upload coroutine per bean on a lifecycle scope and hands each result to an optional
 * callback. Jobs are kept by key so callers can ask whether all uploads have finished. No item
 * list is kept, so results reach the caller only through executeBlock.
 */
package com.velvoto.crucio.base.tools.uploadimage

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode

class UploadImageManager(
    private val scope: LifecycleCoroutineScope,
    private val executeBlock: (suspend (UploadImageBean) -> Unit)? = null,
) {
    companion object {
        const val defaultFlag = 0
    }

    private val lazyHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ConcurrentHashMap<String, Any>()
    }
    val jobs = Collections.synchronizedMap(mutableMapOf<String, Job>())

    /**
     * Jobs are never removed, so every job ever launched is checked; an empty map gives true.
     */
    fun isAllCompleted(): Boolean {
        var result = true
        for ((_, job) in jobs) {
            if (!job.isCompleted) {
                result = false
            }
        }
        return result
    }

    fun execute(list: ArrayList<UploadImageBean>) {
        if (list.isNotEmpty()) {
            for (item in list) {
                val job = scope.launch {
                    // The block gets the uploaded bean (image set, or isFailed), as in UploadImage2Manager.
                    executeBlock?.invoke(item.upload(null))
                }
                // Launching the same key again overwrites the entry, so isAllCompleted only sees
                // the newer job.
                jobs[item.key] = job
            }
        }
    }
}
