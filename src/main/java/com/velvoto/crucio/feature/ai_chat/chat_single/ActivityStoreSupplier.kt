/*
 * Hands back the activity's view-model store whenever invoked, so view models come from the
 * activity's store.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier(val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
