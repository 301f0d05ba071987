package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.vivo.push.PushClient

/**
 * Chooses the vendor push channel for this device and answers the notification-permission
 * questions. Channel types: 0 Xiaomi, 1 vivo, 2 OPPO, 3 Huawei, 4 Honor, -1 none.
 */
class PushRegistrar private constructor(val context: Context) {
    val channelType: Int = when (Build.BRAND.lowercase()) {
        "xiaomi", "redmi" -> 0
        "vivo", "iqoo" -> 1
        "oppo", "realme", "oneplus" -> 2
        "huawei" -> 3
        "honor" -> 4
        else -> -1
    }

    /**
     * Starts the registration with this device's push channel; the registration id arrives later
     * through the vendor's callback, and AuthStore.registerPush sends it to the server.
     */
    fun initPushService() {
        when (channelType) {
            1 -> PushClient.getInstance(context).getRegId(PushQueryCallback())
            else -> {
                // The other vendors hand their id to their own receivers or services.
            }
        }
    }

    fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun isNotificationEnabled(): Boolean {
        return areNotificationsEnabled()
    }

    /**
     * Opens this app's notification settings page.
     */
    fun openNotificationSettings() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: PushRegistrar? = null

        fun getInstance(context: Context): PushRegistrar {
            return instance ?: synchronized(this) {
                instance ?: PushRegistrar(context.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
