/*
 * Supplies ViewModel creation extras: the given producer's result when a producer is passed,
 * otherwise the activity's default extras.
 */
package com.velvoto.crucio.ui.ai.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ComponentCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null producer is called again on every invoke.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
