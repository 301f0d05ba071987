/*
 * Returns the activity's ViewModelStore on each invoke, so the ViewModels are kept in the
 * activity's store.
 */
package com.velvoto.crucio.ui.ai.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 提供 AiMessageDetailActivity 的 viewModelStore。
 */
class ComponentViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
