/*
 * Sends a ProfileMineButtonClick event carrying only the clicked button's title.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import li.etc.unicorn.UnicornAnalytics

object ProfileTrack {

    fun trackMineButtonClick(title: String) {
        val properties = JSONObject()
        properties["title"] = title

        UnicornAnalytics.getSharedInstance().track("ProfileMineButtonClick", properties)
    }
}
