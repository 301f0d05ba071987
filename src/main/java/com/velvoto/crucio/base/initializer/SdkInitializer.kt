package com.velvoto.crucio.base.initializer

import android.content.Context
import com.velvoto.crucio.base.initializer.processor.StartupTaskManager
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

/**
 * Runs the privacy-gated SDK setup in the launch where the user has just agreed; later launches
 * get it from ApplicationInitializer.
 */
object SdkInitializer {
    fun initialize(context: Context) {
        val startupTaskManager = StartupTaskManager()
        InitializePrivacyTask.registerTasks(context, startupTaskManager)
        MainCoroutineScope.launch {
            startupTaskManager.start()
        }
    }
}
