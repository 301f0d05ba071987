/*
 * Pairs a native ad with its payload; an atomic consumed flag, starting false, can be flipped
 * across threads without locking.
 */
package unnamed

import com.bytedance.sdk.openadsdk.a_2
import java.util.concurrent.atomic.AtomicBoolean

sealed class GMCompositeBase(adInfo: AdPayload) {
    data class GMComposite(val nativeAd: a_2, val adInfo: AdPayload) : GMCompositeBase(adInfo) {
        val consumed = AtomicBoolean(false)
    }
}
