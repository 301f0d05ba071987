/*
 * Reads the activity's default ViewModelProvider.Factory at the moment of each call and returns it
 * unchanged.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
