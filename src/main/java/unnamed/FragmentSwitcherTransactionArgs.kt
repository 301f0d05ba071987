package unnamed

import android.os.Bundle

/**
 * Whether the transaction carries its own arguments. FragmentSwitcher.createFragment hands a
 * class-built fragment [FragmentSwitcher.FragmentSwitcherTransaction.arguments], or an empty Bundle
 * when none were set; setting this to true keeps a Bundle in place, false drops it.
 */
var FragmentSwitcher.FragmentSwitcherTransaction.hasArguments: Boolean
    get() = arguments != null
    set(value) {
        if (!value) {
            arguments = null
        } else if (arguments == null) {
            arguments = Bundle()
        }
    }
