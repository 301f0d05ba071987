package analytics

import com.alibaba.fastjson.JSONObject

/**
 * A screen tracked by UnicornAnalytics' trackScreen (the older BaseActivity hands this object on
 * as its JsonConvertible): [toJsonObject] gives the screen's own properties, sent with each of
 * its screen events.
 */
interface IUnicornScreenTrack {
    fun toJsonObject(): JSONObject
}

/** The name the older BaseActivity implements. */
typealias JsonProvider = IUnicornScreenTrack
