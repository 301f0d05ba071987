package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import androidx.fragment.app.FragmentManager
import app.util2.DialogUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.ui.permission.NotificationPermissionDialog
import unnamed.PushRegistrar

/**
 * Asks for the notification permission when a feature that notifies (AI proactive messages) is
 * turned on: shows the app's notification permission dialog unless notifications are already on.
 */
object AiChatNotificationHelper {
    fun requestPermission(fragmentManager: FragmentManager, tag: String?) {
        if (PushRegistrar.getInstance(App.getContext()).isNotificationEnabled()) return
        DialogUtils.showDialog(
            NotificationPermissionDialog(),
            NotificationPermissionDialog::class.java,
            fragmentManager
        )
    }
}
