/*
 * Function object that returns the activity's view-model store each time it is invoked.
 */
package com.velvoto.crucio.ui.story.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplierTwo(
    val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
