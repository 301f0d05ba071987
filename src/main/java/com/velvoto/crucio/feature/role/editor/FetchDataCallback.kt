/*
 * Launches the fragment's fetchData on its view lifecycle scope, so the load is cancelled when the
 * view is destroyed.
 */
package com.velvoto.crucio.feature.role.editor

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FetchDataCallback(
    private val fragment: RoleEditor3Fragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.fetchData()
        }
    }
}
