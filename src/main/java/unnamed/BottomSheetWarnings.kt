package unnamed

import android.util.Log

/** Reports a bottom sheet set up in a way its behaviour can't serve; the caller then gives up. */
object BottomSheetWarnings {
    fun report(message: String) {
        Log.w("BottomSheetBehavior", message)
    }
}
