/*
 * Runs the fragment's fetchGroup in a coroutine tied to its view lifecycle, so invoke must only
 * run while the fragment has a view.
 */
package com.velvoto.crucio.feature.discovery.leaderboard

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FetchGroupAction(private val fragment: LeaderBoardPageFragment) : () -> Unit {
    override fun invoke() {
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            fragment.fetchGroup()
        }
    }
}
