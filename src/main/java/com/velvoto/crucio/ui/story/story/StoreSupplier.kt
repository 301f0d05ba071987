/*
 * Returns the activity's ViewModelStore on each call, read from the activity rather than stored
 * here.
 */
package com.velvoto.crucio.ui.story.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
