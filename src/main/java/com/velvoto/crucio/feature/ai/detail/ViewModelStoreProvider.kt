/*
 * Reads the activity's view model store again on each invocation instead of capturing it once.
 */
package com.velvoto.crucio.feature.ai.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
