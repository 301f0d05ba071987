/*
 * Returns the activity's view model store on each call, as a producer function.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
