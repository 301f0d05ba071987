/*
 * Wraps a ComponentActivity as a no-argument function returning its default
 * ViewModelProvider.Factory, which is read from the activity each time the function is invoked.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Fallback ViewModelFactoryProvider. Return `ComponentActivity.defaultViewModelProviderFactory`.
 */
internal class ActivityFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
