/*
 * Supplies creation extras for view models: the producer's result when a producer is given,
 * otherwise the activity's default extras.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasDefaultProvider(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null producer falls through to the activity's default extras.
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
