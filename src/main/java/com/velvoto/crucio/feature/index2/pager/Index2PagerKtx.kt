/*
 * Helpers that tie flow collection to an Android lifecycle owner. collectByActiveWithLifecycle
 * starts two independent coroutines in lifecycleScope: one collects page data while the owner is
 * at least STARTED, and the other calls onActive each time the owner reaches RESUMED.
 */
package com.velvoto.crucio.feature.index2.pager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

// Follows the receiver only while [active] emits true; switches to an empty flow otherwise.
@OptIn(ExperimentalCoroutinesApi::class)
internal fun <T> Flow<T>.activeWhen(active: Flow<Boolean>): Flow<T> =
    active.flatMapLatest { isActive ->
        if (isActive) this@activeWhen else emptyFlow()
    }

fun SharedFlow<Index2Pager.PageData>.collectByActiveWithLifecycle(
    owner: LifecycleOwner,
    onActive: () -> Unit,
    collector: suspend (Index2Pager.PageData) -> Unit
) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collectLatest cancels an unfinished collector call when newer PageData arrives.
            // Dropping below STARTED cancels collection, and returning to STARTED subscribes
            // again.
            this@collectByActiveWithLifecycle.collectLatest(collector)
        }
    }

    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // This runs again on every return to RESUMED, such as each resume after a pause.
            onActive()
        }
    }
}
