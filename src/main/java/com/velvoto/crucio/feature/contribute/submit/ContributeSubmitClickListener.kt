package com.velvoto.crucio.feature.contribute.submit

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Clicks are passed to the fragment, which runs the submission.
 */
class ContributeSubmitClickListener(private val fragment: ContributeSubmitFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Launches the submission in the fragment's view lifecycle scope
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.submitContribute() }
    }
}
