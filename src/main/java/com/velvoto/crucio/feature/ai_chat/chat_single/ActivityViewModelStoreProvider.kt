/*
 * Returns the view-model store owned by the given activity each time it is invoked, as a function.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
