/*
 * Creates the WeChat API handle, registers the app id and records whether the WeChat app is
 * installed, so share code can check availability first. initialize must run before
 * applicationContext or authorities are read, since both are lateinit.
 */
package li.etc.wrapper.weixin

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * description: 微信api管理
 */
open class WeixinApiManager {

    var installed = false
    var api: IWXAPI? = null
    var registered = false

    lateinit var applicationContext: Context
    lateinit var authorities: String

    fun isAvailable(): Boolean {
        return installed
    }

    fun isInstalled(): Boolean {
        return installed
    }

    fun initialize(applicationContext: Context): Boolean {
        this.applicationContext = applicationContext
        // Repeated calls return early once a handle exists and the app was found, but still
        // replace applicationContext.
        if (api != null && registered && installed) {
            return true
        }
        authorities = "${applicationContext.packageName}.fileprovider"
        api = WXAPIFactory.createWXAPI(applicationContext, "WEIXIN_APP_ID_PLACEHOLDER")
        if (api!!.isWXAppInstalled) {
            installed = true
            registered = true
            api!!.registerApp("WEIXIN_APP_ID_PLACEHOLDER")
            return true
        }
        // When WeChat is missing, api stays set while both flags stay false, so a later call
        // retries from scratch.
        return false
    }

}
