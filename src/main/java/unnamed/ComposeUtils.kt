// Reaches Compose internals (LayoutNode, node chain, text selection text) from outside their module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package unnamed

import android.graphics.Canvas
import androidx.compose.foundation.text.selection.BaseTextPreparedSelection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.throwNoSuchElementException
import androidx.media3.common.util.Log
import com.huawei.hms.support.log.HMSLog
import com.kwad.sdk.pngencrypt.PngjException
import com.kwad.sdk.pngencrypt.utils.PngLogger
import kotlin.KotlinNothingValueException
import kotlin.ranges.IntRange

/**
 * Stateless helpers that concatenate strings, log, touch Compose internals and fill maps and
 * builders; no member keeps state between calls.
 */
object ComposeUtils {



    /**
     * The value is read from the store returned by MmkvStore.getStore(), not from the mmkv
     * argument.
     */
    fun getPreferenceString(mmkv: MmkvStore, key: String, defaultValue: String): String? {
        val store = MmkvStore.getStore()
        return store.getString(key, defaultValue)
    }

    @JvmStatic
    fun putPreferenceBoolean(mmkv: MmkvStore, key: String, value: Boolean) {
        // As with reads, the write goes to the store from MmkvStore.getStore(), so the mmkv
        // argument does not select the target.
        val publicStore = MmkvStore.getStore()
        publicStore.putBoolean(key, value)
    }

    /**
     * Output order is b, a, c, so (5, "x", "y") gives "x5y".
     */
    @JvmStatic
    fun concatIntAndString(a: Int, b: String, c: String): String = "$b$a$c"
    fun concatFloats(a: String, b: Float, c: String, d: Float, e: String): String = "$a$b$c$d$e"
    /**
     * Places the float between b and c, so (1.5f, "w=", "px") gives "w=1.5px".
     */
    fun concatFloat(a: Float, b: String, c: String): String = "$b$a$c"
    @JvmStatic
    fun concatInt(a: Int, b: String): String = "$b$a"

    /**
     * Message and code are joined with no separator, so ("fail", 3) logs "fail3" at HMSLog info
     * level.
     */
    fun logInfo(code: Int, message: String, tag: String) {
        HMSLog.i(tag, "$message$code")
    }
    /**
     * Same joining as logInfo, but logged as a warning through the media3 Log.
     */
    fun logWarning(code: Int, message: String, tag: String) {
        Log.w(tag, "$message$code")
    }

    /**
     * Stores localId on the node through SetCompositeKeyHash, then runs the deactivated-node
     * assertion via reconcile on the second composer. It returns SetModifier so the caller applies
     * the modifier next.
     */
    @JvmStatic
    fun updateComposeNode(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        localId: Int,
        finalAbility: Composer
    ): Function2<ComposeUiNode, Modifier, Unit> {
        Updater<ComposeUiNode>(composer).set<Int>(localId, companion.SetCompositeKeyHash)
        Updater<ComposeUiNode>(finalAbility).reconcile(companion.ApplyOnDeactivatedNodeAssertion)
        return companion.SetModifier
    }

    /**
     * Runs the content first, then closes the node and then the replace group; this reverse order
     * must match an earlier group start followed by a node start.
     */
    fun invokeAndEndReplaceGroup(composer: Composer, a: Int, b: Function2<Composer, Int, Unit>) {
        b.invoke(composer, a)
        composer.endNode()
        composer.endReplaceGroup()
    }

    /**
     * Ends the node after the content and reports whether tracing is active, so the caller knows
     * whether to close a trace section.
     */
    fun endNodeAndCheckTrace(composer: Composer, a: Int, b: Function2<Composer, Int, Unit>): Boolean {
        b.invoke(composer, a)
        composer.endNode()
        return isTraceInProgress()
    }
    /**
     * Same as endNodeAndCheckTrace but leaves the node open for the caller to end.
     */
    fun invokeAndCheckTrace(composer: Composer, a: Int, b: Function2<Composer, Int, Unit>): Boolean {
        b.invoke(composer, a)
        return isTraceInProgress()
    }

    /**
     * Clears the cached x in the selection's state before returning the whole text length, for
     * example 12 for a twelve-character text.
     */
    fun resetCachedXAndGetLength(selection: BaseTextPreparedSelection<*>): Int {
        selection.state.resetCachedX()
        return selection.text.length
    }

    /**
     * The exception is only built and printed through PngLogger, never thrown.
     */
    fun logPngException(message: String) {
        PngLogger.printStackTrace(PngjException(message))
    }

    @JvmStatic
    fun concat(a: String, b: String): String = a + b

    fun restoreCanvasToCount(canvas: Canvas, count: Int) {
        // Pops every save above count; count should come from an earlier save on the same canvas.
        canvas.restoreToCount(count)
    }

    /**
     * range.last is inclusive, so offset 2 with 3..7 gives 9.
     */
    fun addToRangeEnd(offset: Int, range: IntRange): Int = offset + range.last
    fun getAggregateChildKindSet(node: LayoutNode): Int {
        // The head of the node chain carries the aggregate kind bitmask for itself and every node
        // after it, so this covers the whole chain.
        return node.nodes.head.aggregateChildKindSet
    }
    fun measureAndAdd(measurable: Measurable, constraints: Constraints, list: ArrayList<Placeable>, offset: Int, step: Int): Int {
        // A Measurable may be measured only once per layout pass, so each call must pass a
        // different measurable.
        list.add(measurable.measure(constraints))
        return offset + step
    }
    fun addUInt(offset: UInt, step: Int): UInt {
        // A negative step wraps when converted: 5u plus (-1).toUInt(), which is 4294967295u,
        // overflows to 4u.
        return offset + step.toUInt()
    }
    fun putNewArrayList(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        // An existing entry for the key is replaced, so its old list is dropped.
        map.put(key, list)
        return list
    }
    fun putNewArrayListLinked(map: java.util.LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        // Replacing an existing key keeps that key's original position in the insertion order.
        map.put(key, list)
        return list
    }
    fun throwNoSuchElement(message: String): KotlinNothingValueException {
        throwNoSuchElementException(message)
        // throwNoSuchElementException throws, so this return only gives the call an expression
        // type.
        return KotlinNothingValueException()
    }

    fun appendWithEncoding(builder: StringBuilder, text: String, c: Char, encoded: String) {
        builder.append(text)
        builder.append(c)
        // Appends text, then c, then whatever StringDecryptor returns for encoded.
        builder.append(StringDecryptor.decryptString(encoded))
    }

    /**
     * Value comes before the suffix with no separator between them.
     */
    fun appendIntWithEncoding(builder: StringBuilder, suffix: String, value: Int) {
        builder.append(value)
        builder.append(StringDecryptor.decryptString(suffix))
    }


    /**
     * Returns the builder's full contents, not just the appended part: "t=" plus 42 and ';' gives
     * "t=42;".
     */
    fun appendLongAndChar(builder: StringBuilder, timestamp: Long, c: Char): String {
        builder.append(timestamp)
        builder.append(c)
        return builder.toString()
    }

    /**
     * The float comes before the text, so an empty builder with 0.5f and "s" gives "0.5s".
     */
    fun appendFloatAndString(builder: StringBuilder, text: String, value: Float): String {
        builder.append(value)
        builder.append(text)
        return builder.toString()
    }

    /**
     * The builder stays changed after the call, so repeated calls keep growing one string.
     */
    fun appendThreeStrings(builder: StringBuilder, part1: String, part2: String, part3: String): String {
        builder.append(part1)
        builder.append(part2)
        builder.append(part3)
        return builder.toString()
    }

    /**
     * The flag is appended as "true" or "false", so true and "!" give "true!".
     */
    fun appendBooleanAndString(builder: StringBuilder, eventMac: Boolean, text: String): String {
        builder.append(eventMac)
        builder.append(text)
        return builder.toString()
    }
}
