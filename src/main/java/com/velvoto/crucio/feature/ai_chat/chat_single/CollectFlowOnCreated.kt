package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.lifecycle.collectWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/** Collects [flow] into [action] from the owner's creation until its destruction. */
fun <T> LifecycleOwner.collectFlowOnCreated(flow: Flow<T>, action: FlowCollector<T>): Job =
    flow.collectWithLifecycle(this, Lifecycle.State.CREATED, action)

/** Runs [block] from the owner's creation until its destruction. */
fun LifecycleOwner.collectFlowOnCreated(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.CREATED, block) }

/**
 * From the owner's creation on, collects [flow] into [action] anew each time the owner resumes;
 * the default flow emits the time of each resume, once.
 */
fun LifecycleOwner.repeatCollectFlowOnCreated(
    flow: Flow<Long> = flow { emit(System.currentTimeMillis()) },
    action: FlowCollector<Long>
): Job = lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) { flow.collect(action) } }
