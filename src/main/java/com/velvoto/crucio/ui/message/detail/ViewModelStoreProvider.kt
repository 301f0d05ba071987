/*
 * Returns the activity's own ViewModelStore whenever invoked, so stored ViewModels resolve against
 * that activity.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
