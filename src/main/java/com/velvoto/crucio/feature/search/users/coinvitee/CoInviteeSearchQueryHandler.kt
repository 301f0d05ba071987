package com.velvoto.crucio.feature.search.users.coinvitee

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs one invite per query, but drops the query when the earlier job is still active instead of
 * queuing or cancelling it.
 */
internal class CoInviteeSearchQueryHandler(
    private val fragment: CoInviteeUserSearchFragment
) : (String) -> Unit {
    override fun invoke(query: String) {
        val viewModel = fragment.getSearchViewModel()
        
        // Start a new invite only when no previous one is still running
        viewModel.searchJob?.takeIf { job -> job.isActive }
            ?: viewModel.viewModelScope.launch { inviteWriter(viewModel, query) }.also { viewModel.searchJob = it }
    }
}
