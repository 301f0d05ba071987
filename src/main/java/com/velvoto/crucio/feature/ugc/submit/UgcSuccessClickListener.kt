/*
 * When the success fragment reports content, a click launches AuthorSaysCoroutine on it.
 */
package com.velvoto.crucio.feature.ugc.submit

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class UgcSuccessClickListener(private val fragment: UgcSubmitSuccessFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!fragment.hasContent()) return

        // Tied to the fragment's view lifecycle, so the work is cancelled when that view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            AuthorSaysCoroutine.invoke2(fragment)
        }
    }
}
