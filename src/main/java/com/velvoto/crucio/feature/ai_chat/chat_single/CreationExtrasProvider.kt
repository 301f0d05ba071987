/*
 * Supplies CreationExtras for ViewModel creation, preferring an optional caller-supplied provider
 * and otherwise using the activity's default extras.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Fallback CreationExtrasProvider. Return `ComponentActivity.defaultViewModelCreationExtras`.
 */
internal class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The default is used both when no provider was given and when the provider returns null.
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
