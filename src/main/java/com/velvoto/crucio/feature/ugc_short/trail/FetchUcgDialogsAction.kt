/*
 * Turns fetchUcgDialogs into a plain callback, launched in the fragment's lifecycleScope so the
 * fragment's destruction cancels it.
 */
package com.velvoto.crucio.feature.ugc_short.trail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FetchUcgDialogsAction(val fragment: SugcTrialReadingFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            fragment.fetchUcgDialogs()
        }
    }
}
