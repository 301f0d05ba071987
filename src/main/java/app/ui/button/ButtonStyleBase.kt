/*
 * Adds a text appearance style resource to the button style contract.
 */
package app.ui.button

import android.content.Context
import androidx.annotation.StyleRes

abstract class ButtonStyleBase(val context: Context) : ButtonStyle {
    @get:StyleRes
    abstract val textAppearance: Int
}
