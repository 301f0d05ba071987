package com.velvoto.crucio.feature.search.users.coinvitee

/**
 * Runs one invite per query, but drops the query when the earlier job is still active instead of
 * queuing or cancelling it.
 */
internal class CoInviteeSearchQueryHandler(
    private val fragment: CoInviteeUserSearchFragment
) : (String) -> Unit {
    override fun invoke(query: String) {
        val viewModel = fragment.searchViewModel

        // Start a new invite only when no previous one is still running
        viewModel.searchJob?.takeIf { job -> job.isActive }
            ?: viewModel.inviteWriter(query).also { viewModel.searchJob = it }
    }
}
