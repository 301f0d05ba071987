/*
 * Returns the activity's default ViewModel factory, read from the activity each time invoke is
 * called rather than at construction.
 */
package com.velvoto.crucio.ui.ai.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 提供 AiMessageDetailActivity 的 viewModelFactory.
 */
class ComponentViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
