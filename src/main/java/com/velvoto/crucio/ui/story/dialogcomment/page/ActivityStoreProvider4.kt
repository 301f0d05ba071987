/*
 * Provides the host activity's ViewModelStore so view models obtained from it are scoped to the
 * activity, not the fragment.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ActivityStoreProvider4(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The owner is read per invoke, and requireActivity throws if unattached.
        val storeProducer = {
            val owner: ViewModelStoreOwner = fragment.requireActivity()
            owner
        }
        return storeProducer().viewModelStore
    }
}
