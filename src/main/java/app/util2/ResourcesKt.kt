/*
 * Tells whether the configuration's UI mode is night, by masking uiMode's night bits.
 */
package app.util2

import android.content.res.Configuration
import android.content.res.Resources

fun Resources.isNightMode(): Boolean {
    return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
