/*
 * Turns the fragment's suspend fetchData into a no-argument function; each call launches one fetch
 * in the view lifecycle scope, cancelled when the view is destroyed.
 */
package com.velvoto.crucio.feature.decoration.self

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FetchDataAction(private val fragment: SelfDecorationTabFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.fetchData()
        }
    }
}
