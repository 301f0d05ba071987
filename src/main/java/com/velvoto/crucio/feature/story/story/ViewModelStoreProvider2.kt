/*
 * Returns the activity's view-model store on each call rather than capturing it at construction.
 */
package com.velvoto.crucio.feature.story.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
