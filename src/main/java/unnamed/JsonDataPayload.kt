/*
 * Holds ad type, source and extras, forwarding ad-show events to an optional callback.
 */
package unnamed

class JsonDataPayload(
    val type: String,
    val source: String,
    val extras: Map<*, *>,
    val callback: ((NativeAdInfo) -> Any?)? = null
) : AdInteractionListener {
    override fun onAdShow(ad: NativeAdInfo) {
        callback?.invoke(ad)
    }
}
