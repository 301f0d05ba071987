/*
 * Returns the activity's view model store, fetched afresh on every invoke.
 */
package com.velvoto.crucio.ui.decoration.store

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
