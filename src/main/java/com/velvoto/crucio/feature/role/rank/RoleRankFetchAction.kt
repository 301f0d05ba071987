/*
 * Callback that runs the fragment's fetchData in its view lifecycle scope, so it is cancelled with
 * the view.
 */
package com.velvoto.crucio.feature.role.rank

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RoleRankFetchAction(private val fragment: RoleUserLeaderBoardRankFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.fetchData()
        }
    }
}
