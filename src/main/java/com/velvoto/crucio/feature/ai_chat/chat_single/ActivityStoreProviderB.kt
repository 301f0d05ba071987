/*
 * Exposes the given activity's ViewModelStore through a no-argument function, looking up the
 * activity property each time it is called.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Default ViewModelStoreProvider. Returns `ComponentActivity.getViewModelStore()`.
 */
internal class ActivityStoreProviderB(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
