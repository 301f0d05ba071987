/*
 * Sends ShareClick events in two shapes. One carries a source and a ready channel name; the other
 * also carries a target and turns an integer platform code into a name through ShareTypeMapper.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import app.permission.ShareTypeMapper
import li.etc.unicorn.UnicornAnalytics

/**
 * 分享 UniEx 埋点
 */
object ShareTrack {

    fun trackClick(source: String?, shareChannel: String) {
        val properties = JSONObject()
        properties["source"] = source
        properties["platform"] = shareChannel

        UnicornAnalytics.getSharedInstance().track("ShareClick", properties)
    }

    fun trackClickWithTarget(target: String?, targetUuid: String?, source: String?, platform: Int) {
        val properties = JSONObject()
        // Nullable values are put as given.
        properties["target"] = target
        properties["target_uuid"] = targetUuid
        properties["source"] = source
        properties["platform"] = ShareTypeMapper.typeToName(platform)

        UnicornAnalytics.getSharedInstance().track("ShareClick", properties)
    }
}
