package com.velvoto.crucio.base.initializer

import android.content.Context
import com.velvoto.crucio.base.initializer.processor.StartupTaskManager

/**
 * 用户同意隐私协议以后才初始化各方SDK.
 */
object InitializePrivacyTask {
    /**
     * Only registers the tasks; the caller owns the manager and starts it.
     */
    fun registerTasks(context: Context, startupTaskManager: StartupTaskManager) {
        startupTaskManager.addSimpleIoTask("UnicornPrepare") {
            prepareUnicorn()
        }
        startupTaskManager.addSimpleIoTask("Umeng") {
            initUmeng(context)
        }
        startupTaskManager.addSimpleIoTask("AdSdk") {
            initAdSdk(context)
        }
        startupTaskManager.addMainTask("PushRegistrar") {
            initPushRegistrar(context)
        }
        startupTaskManager.addLazyIoTask("FixHuaweiContext") {
            fixHuaweiContext(context)
        }
    }
}
