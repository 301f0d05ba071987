/*
 * Handles HMS token refreshes: a non-null token is stored in HmsPushHelper.token and announced by
 * the same package-scoped broadcast the helper's own fetch sends, while null is ignored.
 */
package li.etc.push.huawei

import android.content.Intent

import com.huawei.hms.push.HmsMessageService

class SkyHmsMessageService : HmsMessageService() {
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        if (token != null) {
            HmsPushHelper.token = token
            // 仅向本应用广播 token 已更新
            val intent = Intent("li.etc.push.huawei.receive.token")
            intent.setPackage(packageName)
            sendBroadcast(intent)
        }
    }
}
