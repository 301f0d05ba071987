/*
 * Returns the activity's default ViewModelProvider.Factory whenever it is invoked, for use in lazy
 * ViewModel lookup.
 */
package com.velvoto.crucio.ui.ai.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read at each call.
        return activity.defaultViewModelProviderFactory
    }
}
