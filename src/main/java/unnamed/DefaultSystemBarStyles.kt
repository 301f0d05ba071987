package unnamed

import androidx.activity.SystemBarStyle

/** The status bar style the pages pass to enableEdgeToEdge: transparent, icons following light/dark mode. */
fun SystemBarStyle.Companion.defaultStatusBarStyle() = statusBarStyle()

/** The app's default bar style: its light/dark scrim, as [defaultNavigationBarStyle]. */
fun SystemBarStyle.Companion.defaultStyle() = autoLightStyle()
