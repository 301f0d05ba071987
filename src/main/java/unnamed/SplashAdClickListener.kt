/*
 * Handles splash ad clicks, where action 0 means the ad itself was tapped and any other value
 * means skip. A tap with a link stops the fragment's timer, logs AdSplashClick with the ad uuid,
 * routes the link as a deep link and marks the fragment as clicked. A skip logs AdSplashSkip and
 * closes the splash.
 */
package unnamed

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.splash.SplashFragment
import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.AdSdkHolder

class SplashAdClickListener(
    val ad: SplashKdBean,
    val fragment: SplashFragment,
    val action: Byte
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0.toByte() -> {
                val link = ad.action
                // A null or empty link makes the tap a no-op, with no tracking and no change to
                // the timer or the flag.
                if (!link.isNullOrEmpty()) {
                    fragment.timerJob?.cancel()
                    val properties = buildMap {
                        put("ad_splash_id", JsonPrimitive(ad.uuid))
                    }
                    AdSdkHolder.getInstance().trackEvent("AdSplashClick", properties)
                    val activity: FragmentActivity = fragment.requireActivity()
                    val uri = Uri.parse(link)
                    DeepLinkRouter.route(activity, uri)
                    // Set only after routing has been started, so the fragment can tell a
                    // navigating exit from a plain one.
                    fragment.adClicked = true
                }
            }
            else -> {
                val properties = buildMap {
                    put("ad_splash_id", JsonPrimitive(ad.uuid))
                }
                AdSdkHolder.getInstance().trackEvent("AdSplashSkip", properties)
                fragment.closeSplash()
            }
        }
    }
}
