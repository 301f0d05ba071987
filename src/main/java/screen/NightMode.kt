package screen

import android.content.res.Resources
import app.util2.isNightMode as isNightModeOf

// The forms the pages use for app.util2's Resources.isNightMode(): a plain call, an extension call
// and a property; each answers the same.

fun isNightMode(resources: Resources): Boolean = resources.isNightModeOf()

@JvmName("isNightModeExt")
fun Resources.isNightMode(): Boolean = isNightModeOf()

val Resources.isNightMode: Boolean
    @JvmName("isNightModeValue") get() = isNightModeOf()
