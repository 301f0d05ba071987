package unnamed

import android.content.res.Resources
import app.util2.isNightMode

/** Whether the resources are in night mode; the pages ask it as a property, an extension call and a plain call. */
val Resources.isDarkMode: Boolean
    @JvmName("isDarkModeValue") get() = isNightMode()

@JvmName("isDarkModeOf")
fun Resources.isDarkMode(): Boolean = isNightMode()

fun isDarkMode(resources: Resources): Boolean = resources.isNightMode()
