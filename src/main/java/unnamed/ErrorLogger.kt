package unnamed

import android.util.Log

/**
 * Reports a broken state: [fail] and [report] log it and let the caller carry on, while
 * [throwIllegalArgument] throws for a value the caller cannot do without.
 */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun fail(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun report(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
