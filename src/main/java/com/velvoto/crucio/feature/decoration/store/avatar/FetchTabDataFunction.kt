/*
 * Callback that calls fetchTabData for the fragment in a coroutine on its view lifecycle scope,
 * cancelled with the view.
 */
package com.velvoto.crucio.feature.decoration.store.avatar

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FetchTabDataFunction(
    val fragment: DecorationStoreAvatarTabFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fetchTabData(fragment)
        }
    }
}
