package com.velvoto.crucio.feature.ai_quest.reader

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StoryResetCollector(
    private val fragment: ZalreViaReaderFragment,
    private val callback: (() -> Unit)?
) : FlowCollector<Unit> {
    /** Made for the reader's reset event rather than for a finished reset. */
    private var preflightOnly = false

    /**
     * The reader's reset event (ZalreViaViewModel.storyResetEvent, StoryResetCollector.2.kt): the
     * reset is asked for first (the preflight) instead of rebinding.
     */
    constructor(fragment: ZalreViaReaderFragment) : this(fragment, null) {
        preflightOnly = true
    }

    override suspend fun emit(value: Unit) {
        if (preflightOnly) {
            // Runs in the view lifecycle scope, so emit returns at once and the preflight is
            // cancelled with the view.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.storyResetPreflight(null)
            }
            return
        }
        handleReset(value)
    }

    /**
     * Rebinds dialogs with auto open on before syncing the repository, then runs the callback
     * last.
     */
    private suspend fun handleReset(result: Unit) {
        fragment.bindDialogs(fragment.viewModel.repository, initialize = true)

        ZalreViaReaderFragment.startBgm(fragment.viewModel.repository)

        callback?.invoke()
    }
}
