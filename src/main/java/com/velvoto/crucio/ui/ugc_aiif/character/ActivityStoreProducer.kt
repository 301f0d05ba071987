package com.velvoto.crucio.ui.ugc_aiif.character

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Returns the ViewModelStore of the activity hosting the fragment.
 */
internal class ActivityStoreProducer(val fragment: Fragment) :
    (() -> ViewModelStore) {
    /**
     * requireActivity throws if the fragment is not attached, so call only after attachment.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
