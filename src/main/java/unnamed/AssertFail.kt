package unnamed

import android.util.Log

/**
 * Reports a state the caller holds for impossible, with the calling stack, and returns: the
 * callers go on with their fallback (AiChatShareFragment returns no share info).
 */
fun assertFail(message: String = "assertion failed") {
    Log.e("assertFail", message, AssertionError(message))
}
