/*
 * Supplies the fragment's host activity as the ViewModelStoreOwner, so view models are scoped to
 * the activity.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelOwnerProducer(private val fragment: Fragment): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return fragment.requireActivity()
    }
}
