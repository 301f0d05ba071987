/*
 * Supplies a function that consumes ThemeSettings.
 */
package ui.callback

import app.nav.style.ThemeSettings

interface CallbackProvider {
    fun getCallback(): (ThemeSettings) -> Unit
}
