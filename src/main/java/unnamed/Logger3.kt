/*
 * Sends leveled log calls to the shared Logs.INSTANCE writer. Each public method first asks
 * isLoggable for its level, and only then builds the message and calls println or
 * printlnWithThrowable. Tags come either from a class's simple name or from a caller-supplied
 * string. Format-style methods go through formatMessage, so no formatting work happens while a
 * level is disabled.
 */
package unnamed

import java.io.IOException
import java.util.Locale

object Logger3 {
    /**
     * Levels are Bytes, passed to isLoggable as they are but widened with toInt() for println; no
     * level between DEBUG and WARN is defined here.
     */
    @JvmField
    val VERBOSE: Byte = 2

    @JvmField
    val DEBUG: Byte = 3

    @JvmField
    val WARN: Byte = 5

    @JvmField
    val ERROR: Byte = 6

    /**
     * Single writer shared by every method; all gating and output go through it.
     */
    private val logWriter = Logs.INSTANCE

    /**
     * Formats message with args, then logs at ERROR with the class's simple name as tag and the
     * exception, which may be null.
     */
    fun errorFormatWithThrowable(
        cls: Class<*>,
        exception: Exception?,
        message: String,
        vararg args: Any?
    ) {
        if (logWriter.isLoggable(ERROR)) {
            logWriter.printlnWithThrowable(
                ERROR.toInt(),
                cls.simpleName,
                formatMessage(message, *args),
                exception
            )
        }
    }

    fun errorByClass(cls: Class<*>, str: String) {
        if (logWriter.isLoggable(ERROR)) {
            logWriter.println(
                ERROR.toInt(),
                cls.simpleName,
                str
            )
        }
    }

    fun errorIoException(cls: Class<*>, str: String?, exception: IOException?) {
        if (logWriter.isLoggable(ERROR)) {
            logWriter.printlnWithThrowable(
                ERROR.toInt(),
                cls.simpleName,
                str,
                exception
            )
        }
    }
    fun errorFormatted(tag: String, messageFormat: String, vararg args: Any?) {
        if (logWriter.isLoggable(ERROR)) {
            logWriter.println(
                ERROR.toInt(),
                tag,
                formatMessage(messageFormat, *args)
            )
        }
    }

    fun errorByTag(className: String?, message: String) {
        if (logWriter.isLoggable(ERROR)) {
            logWriter.println(
                ERROR.toInt(),
                className,
                message
            )
        }
    }

    fun errorWithThrowable(className: String?, str: String?, th: Throwable?) {
        if (logWriter.isLoggable(ERROR)) {
            logWriter.printlnWithThrowable(
                ERROR.toInt(),
                className,
                str,
                th
            )
        }
    }

    fun warnWithThrowable(cls: Class<*>, str: String, exception: Exception?) {
        if (logWriter.isLoggable(WARN)) {
            logWriter.printlnWithThrowable(
                WARN.toInt(),
                cls.simpleName,
                str,
                exception
            )
        }
    }

    /**
     * WARN is checked here and again inside warnWithThrowable, so formatting is skipped when the
     * level is disabled, and the gate is evaluated twice when it is enabled.
     */
    fun warnFormatWithThrowable(
        cls: Class<*>,
        exception: Exception?,
        message: String,
        vararg args: Any?
    ) {
        if (logWriter.isLoggable(WARN)) {
            warnWithThrowable(cls,
                formatMessage(message, *args), exception
            )
        }
    }

    fun warnFormattedByClass(cls: Class<*>, str: String, vararg objArr: Any?) {
        if (logWriter.isLoggable(WARN)) {
            logWriter.println(
                WARN.toInt(),
                cls.simpleName,
                formatMessage(str, *objArr)
            )
        }
    }

    fun warnFormattedByTag(className: String?, messageFormat: String, vararg args: Any?) {
        if (logWriter.isLoggable(WARN)) {
            logWriter.println(
                WARN.toInt(),
                className,
                formatMessage(messageFormat, *args)
            )
        }
    }



    /**
     * Logs str without formatting, so any % characters in it are printed literally.
     */
    fun debug(cls: Class<*>, str: String) {
        if (logWriter.isLoggable(DEBUG)) {
            logWriter.println(
                DEBUG.toInt(),
                cls.simpleName,
                str
            )
        }
    }




    fun verbose(cls: Class<*>, str: String) {
        if (logWriter.isLoggable(VERBOSE)) {
            logWriter.println(
                VERBOSE.toInt(),
                cls.simpleName,
                str
            )
        }
    }

    /**
     * Takes a single argument instead of a vararg, e.g. ("loaded %s", "a.png") logs "loaded
     * a.png".
     */
    fun verboseWithArg(cls: Class<*>, messageFormat: String, arg: Any?) {
        if (logWriter.isLoggable(VERBOSE)) {
            logWriter.println(
                VERBOSE.toInt(),
                cls.simpleName,
                formatMessage(messageFormat, arg)
            )
        }
    }

    fun verboseWithArgs(cls: Class<*>, messageFormat: String, arg1: Any?, arg2: Any?) {
        if (logWriter.isLoggable(VERBOSE)) {
            logWriter.println(
                VERBOSE.toInt(),
                cls.simpleName,
                formatMessage(messageFormat, arg1, arg2)
            )
        }
    }

    /**
     * Formats the message and then hands it to verbose, so the VERBOSE check runs here to skip
     * formatting and runs again inside verbose.
     */
    fun verboseWithThreeArgs(
        cls: Class<*>,
        messageFormat: String,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?
    ) {
        if (logWriter.isLoggable(VERBOSE)) {
            verbose(
                cls,
                formatMessage(messageFormat, arg1, arg2, arg3)
            )
        }
    }

    /**
     * The second parameter becomes the log tag, and the fourth is the format string, filled with
     * arg1 then arg2; e.g. str "%d of %d" with 3 and 7 logs "3 of 7".
     */
    fun verboseIntPair(arg1: Int?, messageFormat: String, arg2: Int?, str: String) {
        if (logWriter.isLoggable(VERBOSE)) {
            logWriter.println(
                VERBOSE.toInt(),
                messageFormat,
                formatMessage(str, arg1, arg2)
            )
        }
    }

    /**
     * length fills a %d placeholder, so it must be an integer type or null. A null length prints "null".
     */
    fun logImageHeader(
        cls: String,
        str: String?,
        uri: String?,
        firstEncodedBytes: String?,
        length: Int?
    ) {
        // For example, ("decode", "u", "ff", 12) logs "decode, {uri: u, firstEncodedBytes: ff,
        // length: 12}"; a null given for a %s prints as null.
        if (logWriter.isLoggable(DEBUG)) {
            logWriter.println(
                DEBUG.toInt(),
                cls,
                formatMessage(
                    "%s, {uri: %s, firstEncodedBytes: %s, length: %d}",
                    str,
                    uri,
                    firstEncodedBytes,
                    length
                )
            )
        }
    }

    /**
     * With a null Locale, String.format applies no localization, so numbers print with plain
     * digits. A specifier that does not match its argument, such as %d given a String, throws
     * IllegalFormatException, and that can only happen after the level check has passed.
     */
    private fun formatMessage(messageFormat: String, vararg args: Any?): String {
        return String.format(null as Locale?, messageFormat, *args)
    }

    fun errorFormattedByTag(className: String?, messageFormat: String, vararg args: Any?) {
        if (logWriter.isLoggable(ERROR)) {
            logWriter.println(
                ERROR.toInt(),
                className,
                formatMessage(messageFormat, *args)
            )
        }
    }

}
