/*
 * Small top-level helpers grouped in one file: float arithmetic formulas, string and map builders,
 * error throwers, Compose drawing and node-update shortcuts, and a routine that releases a
 * resource by checking its runtime type. The functions share no state and do not call each other,
 * so each can be changed on its own. Most builder helpers change the `StringBuilder` they receive
 * and then return its full text, so callers see everything appended so far.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("MiscUtils")

package unnamed

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.runtime.CompositionLocalMap
import android.util.Log
import androidx.sqlite.throwSQLiteException
import java.lang.reflect.Type
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import li.etc.unicorn.widget.UniExView
import com.lorradex.widget.WidgetModel

/**
 * Solves `this * c + b * x = a` for x. For example, this=2, c=3, a=10, b=2 gives (10-6)/2 = 2.
 * Because these are floats, b = 0 yields Infinity or NaN rather than an exception.
 */
fun Float.solveFactor(c: Float, a: Float, b: Float): Float {
    return (a - this * c) / b
}

fun Float.multiplyAddAdd(b: Float, c: Float, d: Float): Float {
    return (this * b) + c + d
}

/**
 * For example, 5f.scaleDeltaOffset(1f, 2f, 3f) = (5-1)*2+3 = 11.
 */
fun Float.scaleDeltaOffset(b: Float, c: Float, d: Float): Float {
    return (this - b) * c + d
}

fun Float.multiplyScaleOffset(b: Float, c: Float, d: Float): Float {
    return (this * b) * c + d
}

/**
 * For example, 2f.subtractProduct(3f, 4f, 30f) = 30 - 24 = 6.
 */
fun Float.subtractProduct(b: Float, c: Float, d: Float): Float {
    return d - ((this * b) * c)
}

/**
 * Int arithmetic wraps silently on overflow, so large hash codes can produce negative results.
 */
fun UserBean.hashCombine(initial: Int, multiplier: Int): Int {
    return (initial + this.hashCode()) * multiplier
}

fun setPropertyAndGetProperties(value: Boolean, sequence: ValueElementSequence, key: String, info: InspectorInfo): ValueElementSequence {
    sequence[key] = value
    return info.properties
}

/**
 * An offset of 1 returns the last element. An offset of 0, or one larger than the list size,
 * throws IndexOutOfBoundsException.
 */
fun getFromEnd(offsetFromEnd: Int, list: List<Any?>): Any? {
    return list[list.size - offsetFromEnd]
}

/**
 * The replace group is opened and closed right away, so the composer's group stack stays balanced.
 * The result is read from the transition, not from the composer.
 */
fun replaceGroupState(composer: Composer, key: Int, transition: Transition<*>): Any? {
    composer.startReplaceGroup(key)
    composer.endReplaceGroup()
    return transition.currentState
}

fun String.appendTypeToString(type: Type): String {
    return buildString {
        append(this@appendTypeToString)
        append(type)
    }
}

/**
 * Hex digits are lowercase with no prefix, and negatives use two's complement. For example, 255
 * gives "ff" and -1 gives "ffffffff".
 */
fun StringBuilder.appendHex(value: Int): String {
    val builder = this
    builder.append(Integer.toHexString(value))
    return builder.toString()
}

fun StringBuilder.appendStringAndChar(str: String, char: Char): String {
    val builder = this
    builder.append(str).append(char)
    return builder.toString()
}

/**
 * `getAndIncrement` appends the value from before the increment. If the counter holds 5, "5" is
 * appended and the counter becomes 6.
 */
fun appendNextId(value: AtomicInteger, builder: StringBuilder): String {
    builder.append(value.getAndIncrement())
    return builder.toString()
}

/**
 * Parts are appended in the order prefix, part2, part3, middle, suffix. For example, (7, "a", "b",
 * "c", "d") gives "abc7d". A null part is appended as the text "null".
 */
fun buildFiveParts(middle: Int, prefix: String, part2: String?, part3: String?, suffix: String?): StringBuilder {
    return StringBuilder(prefix).append(part2).append(part3).append(middle).append(suffix)
}

fun buildFromSequences(delimiter: CharSequence, part1: CharSequence, prefix: CharSequence, suffix: CharSequence, separators: CharSequence?): StringBuilder {
    return StringBuilder()
        .append(separators)
}

fun newBuilderWith(suffix: String?): StringBuilder {
    return StringBuilder().append(suffix)
}

fun newEmptyList(key: Any?): ArrayList<Any?> {
    callLibraryLambda("kotlin.ResultKt", "throwOnFailure", key)
    return arrayListOf()
}

/**
 * If both keys are equal, the second value overwrites the first and the map holds a single entry.
 */
fun mapOfTwoPairs(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?): HashMap<String?, String?> {
    return hashMapOf(
        firstKey to firstValue,
        secondKey to secondValue
    )
}

fun Iterable<Any?>.iteratorOf(selector: (Any?) -> Any?): Iterator<Any?> {
    return iterator()
}

fun Int.throwSqliteError(message: String): Nothing {
    throwSQLiteException(this, message)
}

fun String.throwComposeError(): Nothing {
    composeRuntimeError(this)
}

/**
 * `restore` pops the canvas save state, so a matching save must already have been made on this
 * canvas.
 */
fun DrawContext.restoreCanvasSize(size: Size) {
    canvas.restore()
    this.size = size
}

/**
 * If both keys are equal, the secondary value wins because it is written last.
 */
fun putIntPair(primary: Int, map: HashMap<String?, Int>, valueKey: String?, secondary: Int, secondaryKey: String?) {
    map[valueKey] = primary
    map[secondaryKey] = secondary
}

/**
 * Each `Updater.set` records its value and applies the matching setter to the node only when the
 * node is newly inserted or the value differs from the remembered one. The two values are routed
 * through two separate composers.
 */
internal fun ComposeUiNode.Companion.setMeasureAndLocals(composer: Composer, value: MeasurePolicy, update: Composer, locals: CompositionLocalMap) {
    Updater<ComposeUiNode>(composer).set(value, SetMeasurePolicy)
    Updater<ComposeUiNode>(update).set(locals, SetResolvedCompositionLocals)
}

// Only verifies that none of the arguments is null.
fun requireNonNulls(first: CharSequence, second: CharSequence, third: CharSequence) {
}

fun closeResource(resource: Any?) {
    // The order of the type checks decides the release path. Anything that is AutoCloseable,
    // including an executor that implements it, takes the first branch.
    when (resource) {
        is AutoCloseable -> {
            resource.close()
        }
        is ExecutorService -> {
            val executor = resource
            // The common pool is skipped because shutting it down has no effect.
            if (executor !== ForkJoinPool.commonPool()) {
                var terminated = executor.isTerminated
                if (!terminated) {
                    executor.shutdown()
                    var interrupted = false

                    // Waits in one-day chunks until the executor terminates. The first interrupt
                    // escalates to `shutdownNow`; later interrupts only cause the wait to repeat.
                    while (!terminated) {
                        try {
                            terminated = executor.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                executor.shutdownNow()
                                interrupted = true
                            }
                        }
                    }

                    // Restores the interrupt flag that was swallowed while waiting, so callers
                    // further up can still see it.
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
        is TypedArray -> {
            resource.recycle()
        }
        is MediaMetadataRetriever -> {
            resource.release()
        }
        is MediaDrm -> {
            resource.release()
        }
        else -> {
            // A null argument also lands here, because it matches none of the types above.
            throw IllegalArgumentException()
        }
    }
}

fun logWarning(message: String, text: String?, tag: String?) {
    // A null text is concatenated as "null".
    Log.w(tag, message + text)
}

/**
 * Appends in the order value, tag, left, right.
 */
fun StringBuilder.appendFloatPair(value: Float, tag: String?, left: Float, right: String?) {
    this.append(value).append(tag).append(left).append(right)
}

fun UniExView.bindViewAndCallback(navigator: ProfileNavigator, view: UniExView, callback: ExtraParams) {
    ProfileNavigator.bind(view, callback)
}

/**
 * `TextUtils.equals` treats two nulls as equal, so a null type matches a model whose info type is
 * also null.
 */
fun WidgetModel.isTypeEqual(type: String?): Boolean {
    return TextUtils.equals(info().type, type)
}
