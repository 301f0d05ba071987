/*
 * Returns the activity's default ViewModel factory, read on each invoke rather than at
 * construction.
 */
package com.velvoto.crucio.feature.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
