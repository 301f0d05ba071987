/*
 * Starts a detail fetch in the fragment's view lifecycle scope and stores the new job in
 * fetchDetailJob, replacing the previous one.
 */
package com.velvoto.crucio.feature.milerex.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FetchDetailCallback(
    private val fragment: MilerexDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.fetchDetailJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            fetchMilerexDetailData(fragment)
        }
    }
}
