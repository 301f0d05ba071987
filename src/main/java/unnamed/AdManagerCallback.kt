package unnamed

import android.app.Activity

/**
 * Hands the ad manager the activity its SDK requests run in; [kind] 27 is the story screen. Null
 * once the activity is finishing, so no new request starts for it.
 */
class AdManagerCallback(private val host: Activity, private val kind: Int) : () -> Activity? {
    override fun invoke(): Activity? = if (host.isFinishing || host.isDestroyed) null else host
}
