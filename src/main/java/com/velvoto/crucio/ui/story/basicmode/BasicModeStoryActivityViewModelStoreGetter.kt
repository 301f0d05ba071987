/*
 * Returns the activity's own ViewModelStore when invoked, so ViewModels obtained through it are
 * kept in that store.
 */
package com.velvoto.crucio.ui.story.basicmode

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class BasicModeStoryActivityViewModelStoreGetter(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
