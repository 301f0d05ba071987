/*
 * Implements a no-argument factory that creates the binding by passing the activity's
 * LayoutInflater to the given inflate function on each call.
 */
package li.etc.skycommons.os

import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

internal class ViewBindingFromInflater<VB : ViewBinding>(
    private val inflater: (LayoutInflater) -> VB,
    private val activity: AppCompatActivity,
) : () -> VB {

    override operator fun invoke(): VB {
        val layoutInflater = activity.layoutInflater
        return inflater(layoutInflater)
    }
}
