package unnamed

import androidx.activity.SystemBarStyle

/** The navigation bar style the editor pages pass to enableEdgeToEdge: the app's light/dark scrim. */
fun SystemBarStyle.Companion.navigationBarStyle() = autoLightStyle()
