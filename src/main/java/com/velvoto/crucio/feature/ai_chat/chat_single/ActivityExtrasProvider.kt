/*
 * Produces creation extras on demand, preferring the supplied producer and falling back to the
 * default extras of the given activity.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // With no producer, the activity's default extras are returned.
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
