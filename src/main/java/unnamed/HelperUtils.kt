// Some helpers call library-internal functions.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("HelperUtils")

package unnamed

import androidx.compose.foundation.internal.throwIllegalArgumentExceptionForNullCheck
import androidx.compose.runtime.composeImmediateRuntimeError
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import com.alibaba.fastjson.parser.JSONLexerBase
import com.alibaba.fastjson.parser.JSONScanner
import com.velvoto.crucio.base.service.ProfileBalanceWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.talnobex.common.utils.DebugLog
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.minify
import okio.Path

fun requireNonNulls(first: String, second: String, third: String, fourth: String) {
    // Only the parameter null checks run here.
}

/**
 * The flag appends as "true" or "false", then the char, and the whole builder text is returned
 * rather than just the added part; e.g. a builder holding "a" with false and ',' gives "afalse,".
 */
fun StringBuilder.appendBoolChar(flag: Boolean, char: Char): String = append(flag).append(char).toString()

/**
 * Null arguments are appended as the text "null".
 */
fun StringBuilder.appendAndToString(first: Any?, second: Any?): String = append(first).append(second).toString()

/**
 * A null message is appended as "null".
 */
fun StringBuilder.appendErrorMessage(error: Throwable): String =
    append(error.message).toString()

/**
 * The key is first passed through StringDecryptor.decryptString, and a null error is appended as
 * "null".
 */
fun StringBuilder.formatErrorMessage(key: String, error: Throwable?): String =
    append(StringDecryptor.decryptString(key)).append(error).toString()

/**
 * For example (3, "n=", "a", "b", "c") builds "n=3abc", and the builder is returned open for more
 * appends.
 */
fun newBuilderWithParts(value: Int, prefix: String, second: String, third: String, fourth: String): StringBuilder =
    StringBuilder(prefix).append(value).append(second).append(third).append(fourth)

fun concatStrings(left: String, right: String): StringBuilder =
    StringBuilder().append(left).append(right)

/**
 * Each list is written via its toString, e.g. "[1, 2]".
 */
fun buildListsString(
    prefix: String,
    separator: String,
    suffix: String,
    firstList: List<*>,
    secondList: List<*>
): StringBuilder =
    StringBuilder(prefix).append(firstList).append(separator).append(secondList).append(suffix)

/**
 * The action's result is discarded, so it runs only for its side effects before the sum is
 * returned.
 */
fun invokeAndAdd(value: Int, first: Int, second: Int, action: (Int) -> Any?): Int {
    action(value)
    return first + second
}

/**
 * The index counts back from the end with 1 meaning the last element; e.g. size 5 and index 1 read
 * list[4], while 0 or more than the size throws.
 */
fun getFromEnd(list: ArrayList<*>, index: Int): Any? = list[list.size - index]

fun concatIntString(first: Int, second: String): String = first.toString() + second

/**
 * For example (7, 2, 3, 1) gives (7 - 2) * 3 + 1 = 16.
 */
fun scaleAndOffsetInt(value: Int, base: Int, scale: Int, offset: Int): Int =
    (value - base) * scale + offset

/**
 * The count to drop from the end comes first; e.g. (2, 1, "abcdef") gives substring(1, 4) = "bcd".
 */
fun substringTrimEnd(end: Int, start: Int, text: String): String =
    text.substring(start, text.length - end)

/**
 * The caller's builder is changed in place and keeps the logged text afterwards.
 */
fun logWarning(key: String, builder: StringBuilder, error: Throwable?) {
    builder.append(StringDecryptor.decryptString(key))
    builder.append(error)
    DebugLog.common_w(builder.toString())
}

fun addInspectorDp(
    dp: Dp,
    sequence: ValueElementSequence,
    name: String,
    info: InspectorInfo
): ValueElementSequence {
    // The dp is stored in the given sequence, but the return value is info.properties.
    sequence[name] = dp
    return info.properties
}

/**
 * For example 5.0.scaleValue(1.0, 2.0, 3.0) gives (5 - 1) * 2 + 3 = 11.
 */
fun Double.scaleValue(offset: Double, scale: Double, base: Double): Double =
    (this - offset) * scale + base

fun restoreAndSetSize(context: DrawContext, size: Size) {
    // The restore pairs with an earlier save on this canvas, so it runs before the size is reset.
    context.canvas.restore()
    context.size = size
}

/**
 * For example addDp(4f, 2f) gives 6.dp.
 */
fun addDp(dp: Float, value: Float): Dp =
    Dp(Dp(dp).value + value)

/**
 * The count is added to the float's hash before multiplying.
 */
fun combineDpHash(dp: Float, count: Int, otherHash: Int): Int =
    (dp.hashCode() + count) * otherHash

fun colorHash(value: Long, count: Int, otherHash: Int): Int =
    (value.hashCode() + count) * otherHash

/**
 * The three ints are summed into one lexer index.
 */
fun charAtLexer(first: Int, second: Int, third: Int, lexer: JSONLexerBase): Char =
    lexer.charAt(first + second + third)

fun charAtScanner(first: Int, second: Int, third: Int, scanner: JSONScanner): Char =
    scanner.charAt(first + second + third)

// Bit 1 of the mask selects minify's default offset.
fun minifyJson(element: JsonElement, offset: Int, mask: Int, marker: Any?): String {
    val text = element.toString()
    return (if (mask and 1 != 0) text.minify() else text.minify(offset)).toString()
}

fun appendPath(path: Path, prefix: String): String =
    StringBuilder(prefix).append(path).toString()

// Bit 1 of the mask selects the worker's default constructor argument.
fun runWorkerTask(value: Long, mask: Int, marker: DefaultConstructorMarker?, manager: WorkerManager) {
    val worker = if (mask and 1 != 0) ProfileBalanceWorker() else ProfileBalanceWorker(value)
    manager.execute(worker)
}

fun createBuilder(prefix: String, value: String): StringBuilder =
    StringBuilder(prefix).append(value)

/**
 * The Nothing return type lets callers use this in expression position.
 */
fun nullCheckFailure(message: String): Nothing {
    throwIllegalArgumentExceptionForNullCheck(message)
}

/**
 * The code follows the message, e.g. ("bad ", 5) gives "bad 5".
 */
fun composeRuntimeError(code: Int, message: String) {
    composeImmediateRuntimeError(StringBuilder(message).append(code).toString())
}
