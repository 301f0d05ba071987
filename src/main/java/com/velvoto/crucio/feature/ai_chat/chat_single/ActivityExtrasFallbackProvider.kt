/*
 * Yields view-model creation extras, taking them from the optional producer when one exists and
 * otherwise from the activity's defaults.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasFallbackProvider(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The fallback applies only when no producer was passed.
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
