/*
 * Provides CreationExtras on demand, preferring the supplied extrasProducer and falling back to
 * the activity's defaultViewModelCreationExtras when no producer is given.
 */
package com.velvoto.crucio.ui.story.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
