/*
 * Supplies the CreationExtras used when creating a ViewModel: the caller's producer when one is
 * given, otherwise the activity's defaults.
 */
package com.velvoto.crucio.ui.ai.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null producer's result is returned as is.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
