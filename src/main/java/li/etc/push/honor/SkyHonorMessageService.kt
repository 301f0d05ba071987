/*
 * Receives Honor push token refreshes, stores the latest in the companion field and tells this app
 * by a package-scoped broadcast.
 */
package li.etc.push.honor

import android.content.Intent

import com.hihonor.push.sdk.HonorMessageService

class SkyHonorMessageService : HonorMessageService() {
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        // Set before the null check, so null clears it without broadcasting.
        SkyHonorMessageService.token = token

        if (token != null) {
            // 仅向本应用广播 token 已更新
            val context = applicationContext
            val intent = Intent("li.etc.push.honor.receive.token")
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }

    companion object {
        var token: String? = null
    }
}
