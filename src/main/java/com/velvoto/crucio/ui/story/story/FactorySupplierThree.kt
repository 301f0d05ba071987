/*
 * Function object that returns the activity's default view-model provider factory whenever it is
 * invoked.
 */
package com.velvoto.crucio.ui.story.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactorySupplierThree(
    val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
