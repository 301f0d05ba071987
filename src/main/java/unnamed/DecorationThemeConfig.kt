/*
 * Holds a decoded theme for a navigation bar and a window background, and builds gradient arrays
 * from it on demand. Each navigation property is a string, usually paired with a "_dark" variant,
 * and each defaults to an empty string when its key is missing from the input; the gradient map
 * defaults to empty. getWindowGradientData turns the percentage-keyed color map into parallel
 * color and stop arrays and caches them in a private field. equals, hashCode and toString cover
 * the 31 constructor properties and ignore that cache, so two configs with the same input compare
 * equal whether or not either has built its gradient yet.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.decoration.internal.DecorationThemeConfig")
class DecorationThemeConfig(
    @SerialName("navigation_background_color") val navigationBackgroundColor: String = "",
    @SerialName("navigation_background_color_dark") val navigationBackgroundColorDark: String = "",
    @SerialName("navigation_text_color_normal") val navigationTextColorNormal: String = "",
    @SerialName("navigation_text_color_normal_dark") val navigationTextColorNormalDark: String = "",
    @SerialName("navigation_text_color_selected") val navigationTextColorSelected: String = "",
    @SerialName("navigation_text_color_selected_dark") val navigationTextColorSelectedDark: String = "",
    @SerialName("navigation_home_normal") val navigationHomeNormal: String = "",
    @SerialName("navigation_home_normal_dark") val navigationHomeNormalDark: String = "",
    @SerialName("navigation_home_selected") val navigationHomeSelected: String = "",
    @SerialName("navigation_home_selected_dark") val navigationHomeSelectedDark: String = "",
    @SerialName("navigation_live_normal") val navigationLiveNormal: String = "",
    @SerialName("navigation_live_normal_dark") val navigationLiveNormalDark: String = "",
    @SerialName("navigation_live_selected") val navigationLiveSelected: String = "",
    @SerialName("navigation_live_selected_dark") val navigationLiveSelectedDark: String = "",
    @SerialName("navigation_discovery_normal") val navigationDiscoveryNormal: String = "",
    @SerialName("navigation_discovery_normal_dark") val navigationDiscoveryNormalDark: String = "",
    @SerialName("navigation_discovery_selected") val navigationDiscoverySelected: String = "",
    @SerialName("navigation_discovery_selected_dark") val navigationDiscoverySelectedDark: String = "",
    @SerialName("navigation_interaction_normal") val navigationInteractionNormal: String = "",
    @SerialName("navigation_interaction_normal_dark") val navigationInteractionNormalDark: String = "",
    @SerialName("navigation_interaction_selected") val navigationInteractionSelected: String = "",
    @SerialName("navigation_interaction_selected_dark") val navigationInteractionSelectedDark: String = "",
    @SerialName("navigation_mine_normal") val navigationMineNormal: String = "",
    @SerialName("navigation_mine_normal_dark") val navigationMineNormalDark: String = "",
    @SerialName("navigation_mine_selected") val navigationMineSelected: String = "",
    @SerialName("navigation_mine_selected_dark") val navigationMineSelectedDark: String = "",
    @SerialName("navigation_post_normal") val navigationPostNormal: String = "",
    @SerialName("navigation_post_normal_dark") val navigationPostNormalDark: String = "",
    @SerialName("navigation_post_close") val navigationPostClose: String = "",
    @SerialName("navigation_post_close_dark") val navigationPostCloseDark: String = "",
    @SerialName("window_gradient_background_color") val windowGradientBackgroundColor: Map<Int, String> = emptyMap()
) {
    // Lazily filled by getWindowGradientData and never reset, so the first non-empty result is
    // reused for the life of this instance.
    private var windowGradientData: Pair<IntArray, FloatArray>? = null

    /**
     * Builds the gradient colors and stop positions (keys are percentages) and caches the result.
     */
    fun getWindowGradientData(): Pair<IntArray, FloatArray>? {
        // The empty check runs before the cache lookup, so an empty map always yields null and
        // never stores anything in windowGradientData.
        val map = windowGradientBackgroundColor
        if (map.isEmpty()) return null
        
        // Callers receive the same cached arrays on every call, so writing into them changes what
        // later calls return.
        var data = windowGradientData
        if (data != null) return data
        
        // Keys are copied into a list and sorted ascending so that stop positions increase along
        // the arrays, whatever order the map iterates in.
        val sortedKeys = ArrayList(map.keys)
        sortedKeys.sort()
        
        // colors and positions share one index, so entry i of each describes the same stop, and
        // both have one slot per map key.
        val count = sortedKeys.size
        val positions = FloatArray(count)
        val colors = IntArray(count)
        
        for (i in 0 until count) {
            val key = sortedKeys[i]
            // Keys are read as percentages and clamped into 0..1; for example, keys 100, 0 and 50
            // sort to 0, 50, 100 and give positions 0.0, 0.5, 1.0, while a key of 150 becomes 1.0
            // and a key of -20 becomes 0.0. Because of the clamping, two keys such as 100 and 150
            // can end up at the same position.
            positions[i] = (key.toFloat() / 100f).coerceIn(0f, 1f)
            // Each key comes from the map itself, so the lookup finds a value; 0 is used only when
            // the lookup or the parse gives null. Otherwise the string is handed to
            // ColorLuminance.parseColor unchanged.
            colors[i] = map[key]?.let { ColorLuminance.parseColor(it) } ?: 0
        }
        
        // The pair is ordered colors first and positions second, which is the reverse of the order
        // in which the arrays were built.
        data = Pair(colors, positions)
        windowGradientData = data
        return data
    }

    // Compares every constructor property in declaration order, returning false at the first
    // difference; the cached gradient is deliberately left out, so building it on one instance
    // does not break equality with another.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // An is-check rather than a class comparison is used here; DecorationThemeConfig is final,
        // so in practice only instances of this exact class pass it.
        if (other !is DecorationThemeConfig) return false

        if (navigationBackgroundColor != other.navigationBackgroundColor) return false

        if (navigationBackgroundColorDark != other.navigationBackgroundColorDark) return false

        if (navigationTextColorNormal != other.navigationTextColorNormal) return false

        if (navigationTextColorNormalDark != other.navigationTextColorNormalDark) return false

        if (navigationTextColorSelected != other.navigationTextColorSelected) return false

        if (navigationTextColorSelectedDark != other.navigationTextColorSelectedDark) return false

        if (navigationHomeNormal != other.navigationHomeNormal) return false

        if (navigationHomeNormalDark != other.navigationHomeNormalDark) return false

        if (navigationHomeSelected != other.navigationHomeSelected) return false

        if (navigationHomeSelectedDark != other.navigationHomeSelectedDark) return false

        if (navigationLiveNormal != other.navigationLiveNormal) return false

        if (navigationLiveNormalDark != other.navigationLiveNormalDark) return false

        if (navigationLiveSelected != other.navigationLiveSelected) return false

        if (navigationLiveSelectedDark != other.navigationLiveSelectedDark) return false

        if (navigationDiscoveryNormal != other.navigationDiscoveryNormal) return false

        if (navigationDiscoveryNormalDark != other.navigationDiscoveryNormalDark) return false

        if (navigationDiscoverySelected != other.navigationDiscoverySelected) return false

        if (navigationDiscoverySelectedDark != other.navigationDiscoverySelectedDark) return false

        if (navigationInteractionNormal != other.navigationInteractionNormal) return false

        if (navigationInteractionNormalDark != other.navigationInteractionNormalDark) return false

        if (navigationInteractionSelected != other.navigationInteractionSelected) return false

        if (navigationInteractionSelectedDark != other.navigationInteractionSelectedDark) return false

        if (navigationMineNormal != other.navigationMineNormal) return false

        if (navigationMineNormalDark != other.navigationMineNormalDark) return false

        if (navigationMineSelected != other.navigationMineSelected) return false

        if (navigationMineSelectedDark != other.navigationMineSelectedDark) return false

        if (navigationPostNormal != other.navigationPostNormal) return false

        if (navigationPostNormalDark != other.navigationPostNormalDark) return false

        if (navigationPostClose != other.navigationPostClose) return false

        if (navigationPostCloseDark != other.navigationPostCloseDark) return false

        // The gradient map is compared with Map equality, which matches on key-value pairs and
        // ignores iteration order.
        if (windowGradientBackgroundColor != other.windowGradientBackgroundColor) return false

        return true
    }

    // Hashes the same 31 properties that equals compares, and reads no other state, so instances
    // that are equal under equals get the same hash as long as CommonHelpers.hashScaled returns
    // the same result for the same arguments.
    override fun hashCode(): Int {
        // The first property's hash is multiplied by 31 directly, and each following string
        // property is folded in through CommonHelpers.hashScaled with a factor of 31.
        var result = navigationBackgroundColor.hashCode() * 31
        // The order of these calls is part of the hash value, so reordering, adding or removing a
        // property changes every hash this method produces.
        result = CommonHelpers.hashScaled(result, 31, navigationBackgroundColorDark)
        result = CommonHelpers.hashScaled(result, 31, navigationTextColorNormal)
        result = CommonHelpers.hashScaled(result, 31, navigationTextColorNormalDark)
        result = CommonHelpers.hashScaled(result, 31, navigationTextColorSelected)
        result = CommonHelpers.hashScaled(result, 31, navigationTextColorSelectedDark)
        result = CommonHelpers.hashScaled(result, 31, navigationHomeNormal)
        result = CommonHelpers.hashScaled(result, 31, navigationHomeNormalDark)
        result = CommonHelpers.hashScaled(result, 31, navigationHomeSelected)
        result = CommonHelpers.hashScaled(result, 31, navigationHomeSelectedDark)
        result = CommonHelpers.hashScaled(result, 31, navigationLiveNormal)
        result = CommonHelpers.hashScaled(result, 31, navigationLiveNormalDark)
        result = CommonHelpers.hashScaled(result, 31, navigationLiveSelected)
        result = CommonHelpers.hashScaled(result, 31, navigationLiveSelectedDark)
        result = CommonHelpers.hashScaled(result, 31, navigationDiscoveryNormal)
        result = CommonHelpers.hashScaled(result, 31, navigationDiscoveryNormalDark)
        result = CommonHelpers.hashScaled(result, 31, navigationDiscoverySelected)
        result = CommonHelpers.hashScaled(result, 31, navigationDiscoverySelectedDark)
        result = CommonHelpers.hashScaled(result, 31, navigationInteractionNormal)
        result = CommonHelpers.hashScaled(result, 31, navigationInteractionNormalDark)
        result = CommonHelpers.hashScaled(result, 31, navigationInteractionSelected)
        result = CommonHelpers.hashScaled(result, 31, navigationInteractionSelectedDark)
        result = CommonHelpers.hashScaled(result, 31, navigationMineNormal)
        result = CommonHelpers.hashScaled(result, 31, navigationMineNormalDark)
        result = CommonHelpers.hashScaled(result, 31, navigationMineSelected)
        result = CommonHelpers.hashScaled(result, 31, navigationMineSelectedDark)
        result = CommonHelpers.hashScaled(result, 31, navigationPostNormal)
        result = CommonHelpers.hashScaled(result, 31, navigationPostNormalDark)
        result = CommonHelpers.hashScaled(result, 31, navigationPostClose)
        result = CommonHelpers.hashScaled(result, 31, navigationPostCloseDark)
        // The map's hash is added last without another multiplication by 31 at this step; Map hash
        // codes do not depend on iteration order, which keeps this result consistent with the map
        // comparison in equals.
        return result + windowGradientBackgroundColor.hashCode()
    }

    // Lists all 31 constructor properties by their Kotlin names rather than their serial names,
    // with the map printed by its own toString; the cached gradient arrays never appear in the
    // output.
    override fun toString(): String = "DecorationThemeConfig(" +
        "navigationBackgroundColor=" + navigationBackgroundColor + ", " +
        "navigationBackgroundColorDark=" + navigationBackgroundColorDark + ", " +
        "navigationTextColorNormal=" + navigationTextColorNormal + ", " +
        "navigationTextColorNormalDark=" + navigationTextColorNormalDark + ", " +
        "navigationTextColorSelected=" + navigationTextColorSelected + ", " +
        "navigationTextColorSelectedDark=" + navigationTextColorSelectedDark + ", " +
        "navigationHomeNormal=" + navigationHomeNormal + ", " +
        "navigationHomeNormalDark=" + navigationHomeNormalDark + ", " +
        "navigationHomeSelected=" + navigationHomeSelected + ", " +
        "navigationHomeSelectedDark=" + navigationHomeSelectedDark + ", " +
        "navigationLiveNormal=" + navigationLiveNormal + ", " +
        "navigationLiveNormalDark=" + navigationLiveNormalDark + ", " +
        "navigationLiveSelected=" + navigationLiveSelected + ", " +
        "navigationLiveSelectedDark=" + navigationLiveSelectedDark + ", " +
        "navigationDiscoveryNormal=" + navigationDiscoveryNormal + ", " +
        "navigationDiscoveryNormalDark=" + navigationDiscoveryNormalDark + ", " +
        "navigationDiscoverySelected=" + navigationDiscoverySelected + ", " +
        "navigationDiscoverySelectedDark=" + navigationDiscoverySelectedDark + ", " +
        "navigationInteractionNormal=" + navigationInteractionNormal + ", " +
        "navigationInteractionNormalDark=" + navigationInteractionNormalDark + ", " +
        "navigationInteractionSelected=" + navigationInteractionSelected + ", " +
        "navigationInteractionSelectedDark=" + navigationInteractionSelectedDark + ", " +
        "navigationMineNormal=" + navigationMineNormal + ", " +
        "navigationMineNormalDark=" + navigationMineNormalDark + ", " +
        "navigationMineSelected=" + navigationMineSelected + ", " +
        "navigationMineSelectedDark=" + navigationMineSelectedDark + ", " +
        "navigationPostNormal=" + navigationPostNormal + ", " +
        "navigationPostNormalDark=" + navigationPostNormalDark + ", " +
        "navigationPostClose=" + navigationPostClose + ", " +
        "navigationPostCloseDark=" + navigationPostCloseDark + ", " +
        "windowGradientBackgroundColor=" + windowGradientBackgroundColor + ")"
}
