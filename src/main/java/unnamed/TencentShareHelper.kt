/*
 * Lazily creates a Tencent SDK instance for the activity and reports whether QQ is installed. A
 * positive result is cached, so later calls skip the SDK check. The title and listener are only
 * stored here.
 */
package unnamed

import android.app.Activity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

class TencentShareHelper(val activity: Activity, title: String, listener: IUiListener) {

    val title = title

    val listener = listener

    var tencent: Tencent? = null

    var qqInstalled: Boolean = false

    companion object {
        private const val APP_ID = "YOUR_QQ_APP_ID"
    }

    fun isQqInstalled(): Boolean {
        // A false result is not cached, so each later call recreates the instance and asks again.
        if (qqInstalled && tencent != null) {
            return true
        }
        tencent = Tencent.createInstance(
                APP_ID,
                activity.applicationContext,
                "${activity.application.packageName}.fileprovider")
        Tencent.setIsPermissionGranted(true)
        if (tencent!!.isQQInstalled(activity.applicationContext)) {
            qqInstalled = true
            return true
        }
        return false
    }

}
