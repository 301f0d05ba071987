/*
 * Registers install-time values as super properties on the shared UnicornAnalytics instance and
 * fires the install event. Each report method builds a fresh JSONObject and hands it to
 * registerSuperProperties. reportAppInstall instead tracks a bare "AppInstall" event with no
 * properties.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.base.instances.AuthStore
import li.etc.unicorn.UnicornAnalytics
import unnamed.UiHelper
import device.DeviceInfo
import unnamed.CommonUtils

object InstallTracker {

    /**
     * 注册渠道名
     */
    fun reportChannelInfo() {
        JSONObject().apply {
            put("channel", UiHelper.getDefaultText())
            // A missing visitor uuid is registered as an empty string rather than being left out.
            put("visitor_uuid", AuthStore.instance.visitorUuid ?: "")
            put("oaid", DeviceInfo.getOaid())
            UnicornAnalytics.getSharedInstance().registerSuperProperties(this)
        }
    }

    /**
     * 注册oaid
     */
    fun reportOaid(oaid: String?) {
        JSONObject().apply {
            // Unlike unicorn_extra, a null oaid is put as is, without an empty-string fallback.
            put("oaid", oaid)
            UnicornAnalytics.getSharedInstance().registerSuperProperties(this)
        }
    }

    /**
     * 注册unicornExtra
     */
    fun reportUnicornExtra(extra: String?) {
        JSONObject().apply {
            put("unicorn_extra", extra ?: "")
            UnicornAnalytics.getSharedInstance().registerSuperProperties(this)
        }
    }

    /**
     * 安装事件
     */
    fun reportAppInstall() {
        UnicornAnalytics.getSharedInstance().trackEvent("AppInstall")
    }
}
