/*
 * Supplies the activity's default ViewModel factory, read from the activity each time the function
 * object is invoked.
 */
package com.velvoto.crucio.ui.story.basicmode

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class BasicModeStoryActivityDefaultFactoryGetter(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
