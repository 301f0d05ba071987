/*
 * Gives an activity-scoped ViewModel lookup its CreationExtras, using the host activity's defaults
 * when no producer is passed.
 */
package com.velvoto.crucio.ui.ugc.publish

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Activity extras provider（不使用 Lambda）
internal class ActivityExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The given producer takes priority; otherwise requireActivity is called, which throws
        // before the fragment is attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
