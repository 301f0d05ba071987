/*
 * Runs one of the creation-choose fragment's two page-opening actions on click, launching it in
 * the fragment's view lifecycle scope.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.creationtype

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// type picks which of the fragment's two creation actions runs
class ChooseFragmentClickListener(private val fragment: UgcDetailCreationChooseFragment, private val type: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Only type 0 opens the original page; any other value, not just 1, opens the doujin
            // page.
            0.toByte() -> fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.openOriginalPage() }
            else -> fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.openDoujinPage() }
        }
    }
}
