/*
 * Guides the user to turn on notifications. On Android 13 and later it hides its own dialog
 * layout, shows the popup layout and requests POST_NOTIFICATIONS, closing once the user answers.
 * Earlier versions have no such runtime permission, so it shows a cancel/done dialog whose done
 * button opens the system notification settings. shouldShow decides when to prompt and records
 * each showing. show puts the dialog on the activity's manager, and openNotificationSettings is
 * shared by both branches.
 */
package com.velvoto.crucio.ui.permission

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogNotificationPermissionBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.base.applyGrayscale
import unnamed.ToastUtils
import unnamed.createViewBinding

class NotificationPermissionDialog : BaseDialogFragment(R.layout.dialog_notification_permission) {
    val binding by createViewBinding(DialogNotificationPermissionBinding::bind)
    private val appPermissionsContainer = registerForActivityResult(ActivityResultContracts.RequestPermission(), this::onPermissionResult)

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().apply {
            fullScreen = true
            transparentBackground = true
            dimAmount = 0.2f
        }.build()
    }

    override fun onDialogCreated(dialog: Dialog) {
        BaseDialogFragment.applyGrayscale(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.rootView.setOnClickListener {
                // no op
            }
            // Both branches toggle the two containers so that only one of them is visible.
            binding.dialogContainer.isVisible = false
            binding.popupContainer.isVisible = true
            binding.settingView.isVisible = false
            binding.settingView.setOnClickListener {
                openNotificationSettings(requireActivity())
                dismissAllowingStateLoss()
            }

            appPermissionsContainer.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            binding.dialogContainer.isVisible = true
            binding.popupContainer.isVisible = false
            binding.cancelView.setOnClickListener {
                dismissAllowingStateLoss()
            }
            binding.doneView.setOnClickListener {
                openNotificationSettings(requireActivity())
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The result is not checked. Whether granted or denied, the dialog only closes, and no result
     * is posted to the caller.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Whether the notification prompt is due now: notifications are off, it has been shown at
         * most five times and the last time is over three days ago (the home guide's push-remind
         * rule). A true answer counts as a showing and is recorded.
         */
        @JvmStatic
        fun shouldShow(): Boolean {
            if (unnamed.PushRegistrar.getInstance(App.getContext()).isNotificationEnabled()) return false
            val store = unnamed.MmkvStore.getStore()
            // Counts 0 through 5 pass the check. So a sixth showing stores 6, and every later call
            // returns false.
            val remindCount = store.getInt("home_push_remind_count", 0)
            if (remindCount > 5) return false
            // A missing timestamp reads as -1, so the first check passes the three-day window at
            // once. Three days is 259,200,000 ms.
            val timestamp = store.getLong("home_push_remind_time_stamp", -1L)
            if (System.currentTimeMillis() - timestamp <= 3 * 24 * 60 * 60 * 1000L) return false
            // Both values are written only when the method returns true, so refusals leave the
            // counters unchanged.
            store.putInt("home_push_remind_count", remindCount + 1)
            store.putLong("home_push_remind_time_stamp", System.currentTimeMillis())
            return true
        }

        /** Shows the notification guidance dialog over [activity]; a second call while it is shown does nothing. */
        @JvmStatic
        fun show(activity: FragmentActivity) {
            app.util2.DialogUtils.showDialog(
                NotificationPermissionDialog(),
                NotificationPermissionDialog::class.java,
                activity.supportFragmentManager
            )
        }

        fun openNotificationSettings(activity: FragmentActivity) {
            try {
                val intent = Intent()
                // Android 8 and later have a public action and extra for an app's notification
                // page. Older versions get the action and the package and uid extras as plain
                // strings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                } else {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", activity.packageName)
                    intent.putExtra("app_uid", activity.applicationInfo?.uid)
                }
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
            } catch (e: Exception) {
                // fallback
                try {
                    // If the notification page cannot be opened, the app's details screen in
                    // system settings is tried. A toast with the hint text is shown only if that
                    // also throws.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                } catch (_: Exception) {
                    val message = App.context.getString(R.string.setting_notification_push_alert_message)
                    ToastUtils.showToast(message)
                }
            }
        }
    }
}
