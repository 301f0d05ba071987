/*
 * Supplies the activity's default view model provider factory each time it is invoked, as a
 * function.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
