/*
 * Yields creation extras from the optional producer when present; with a null producer it falls
 * back to the activity's default extras.
 */
package com.velvoto.crucio.ui.story.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasFallbackSupplierAlt(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
