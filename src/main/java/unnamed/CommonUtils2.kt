/*
 * Top-level helpers for window insets and size classes, integer layout arithmetic, HTTP request
 * and multipart builders, and spannable text. A CommonUtils2 object has @JvmStatic members that
 * forward to them, so Java code can call CommonUtils2.name(...). The request helpers join base and
 * path parts with no separator, pass the result to ApiUrl.buildUri, and choose GET or POST on what
 * comes back. Several builders first take a value that, when it is a failed kotlin.Result,
 * rethrows its exception before anything is built. No helper keeps state between calls.
 */
package unnamed

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import androidx.window.layout.WindowMetrics
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.base.BaseDialog
import com.tencent.mm.opensdk.utils.Log
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import okhttp3.Request

fun getSystemInsets(
    v: View,
    hostedInsets: WindowInsetsCompat,
    sourceInsets: WindowInsetsCompat
): Insets {
    // The result is the system bars insets of sourceInsets, read through WindowInsetsUtils; the
    // view and the hosted insets do not affect it.
    return WindowInsetsUtils.getSystemBarsInsets(sourceInsets)
}

/**
 * Picks a class from safeWindowSize with computeWindowSizeClass, passing density and then
 * metrics.heightDp, and reports whether that class's width reaches breakpoint.
 */
fun isWindowWidthAtLeast(
    metrics: WindowMetrics,
    safeWindowSize: Set<WindowSizeClass>,
    density: Float,
    breakpoint: Int
) = safeWindowSize.computeWindowSizeClass(
    density,
    metrics.heightDp
).isWidthAtLeastBreakpoint(breakpoint)


/**
 * roundToInt rounds halves up. For example, a width of 411 dp with divider 2 gives 205.5 and so
 * 206.
 */
fun roundedWidthDp(
    metrics: WindowMetrics,
    divider: Float
) = (metrics.widthDp / divider).roundToInt()


/**
 * The second argument to computeWindowSizeClass is density / divideValue. Through
 * CommonUtils2.isWidthClassAtLeast, density holds a height in px and divideValue the screen
 * density, so 2400 / 3.0 gives 800 dp.
 */
fun isWidthClassAtLeast(
    density: Float,
    divideValue: Float,
    safeWindowSize: Set<WindowSizeClass>,
    dimension: Float,
    breakpoint: Int
) = safeWindowSize.computeWindowSizeClass(
    dimension, density / divideValue
).isWidthAtLeastBreakpoint(breakpoint)


fun createRequestC(
    base: String,
    part1: String,
    part2: String,
    builder: ApiUrl
): Request {
    // Parts are joined with no separator, so "a/" + "b" + "/c" gives "a/b/c". A part that lacks a
    // slash is not given one.
    val combined = StringBuilder(base).append(part1).append(part2).toString()
    // post() on the RequestFactory from buildUri yields the POST request; createRequestB does the
    // same with get().
    return ApiUrl.buildUri(combined).post()
}

/**
 * Integer division truncates toward zero. With i 25, scrollPosition 5, v 10 and offset 1, the
 * result is 20 / 10 + 1 = 3. With i 0 instead, -5 / 10 is 0 and the result is 1. A v of 0 throws
 * ArithmeticException.
 */
fun divideAndOffset(
    i: Int,
    scrollPosition: Int,
    v: Int,
    offset: Int
) = (i - scrollPosition) / v + offset

/**
 * Int arithmetic wraps on overflow rather than failing, so large hash codes can give negative
 * results.
 */
fun hashTimes(
    pageBean: PageBean,
    scrollPosition: Int,
    offset: Int
) = (pageBean.hashCode() + scrollPosition) * offset

/**
 * Plain Int sum, which wraps past Int.MAX_VALUE instead of throwing.
 */
fun sumFour(i: Int, scrollPosition: Int, itemCount: Int, offset: Int): Int = i + scrollPosition + itemCount + offset


fun createEmptyBuilder(firstResultValue: Any?): MultipartRequestBuilder {
    // A failed Result rethrows its exception here, so no builder is made. A successful Result or
    // any non-Result value is ignored.
    if (firstResultValue is kotlin.Result<*>) {
        firstResultValue.getOrThrow()
    }
    return MultipartRequestBuilder()
}

fun createBuilderWithPair(
    firstResultValue: Any?,
    key: String,
    value: String
): MultipartRequestBuilder {
    if (firstResultValue is kotlin.Result<*>) {
        firstResultValue.getOrThrow()
    }
    val builder = MultipartRequestBuilder()
    // The builder starts with exactly this one string parameter.
    builder.addStringParam(key, value)
    return builder
}

fun createBuilderWithStrings(
    key: String,
    value: String
): MultipartRequestBuilder {
    val builder = MultipartRequestBuilder()
    builder.addStringParam(key, value)

    return builder
}

fun createApiCall(
    base: String,
    part1: String,
    part2: String,
    builder: ApiUrl
): RequestFactory {
    val combined = StringBuilder(base).append(part1).append(part2).toString()

    // Returns the factory from buildUri without choosing a method, unlike createRequestB (GET) and
    // createRequestC (POST).
    return ApiUrl.buildUri(combined)
}


/**
 * Only context2 reaches the ScreenDisplayHelper.
 */
fun newContextHolder(context1: Context, context2: Context) = ScreenDisplayHelper(context2)

fun toSpannable(s: String) = SpannableStringBuilder().append(s)

fun setSpannedText(
    expandedText: SpannableStringBuilder,
    textView: TextView
) {
    // SpannedString copies the text and its spans, so later edits to expandedText do not change
    // what the view shows.
    textView.text = SpannedString(expandedText)
}

fun appendStyledSpan(
    spannableString: SpannableStringBuilder,
    content: String,
    style: StyleSpan,
    start: Int,
    flags: Int
) {
    spannableString.append(content)
    // end is taken after appending, so the span runs from the caller's start through the new
    // content. For example, builder "ab", start 2 and content "cd" give a span from 2 to 4. A
    // start past end makes setSpan throw.
    val end = spannableString.length
    spannableString.setSpan(
        style,
        start,
        end,
        flags
    )
}

// Only the non-null checks on the parameters run.
fun requireNonNullAll(
    errorMessage1: String,
    errorMessage2: String,
    errorMessage3: String,
    errorKey: String,
    errorMessage5: String
) {
}

fun appendAll(
    sb: StringBuilder,
    part1: String,
    part2: String,
    part3: String
) {
    sb.append(part1).append(part2).append(part3)
}

/**
 * Lists are appended through their toString, as in [1, 2], and the returned String includes
 * anything sb already held.
 */
fun appendLists(
    sb: StringBuilder,
    first: List<*>,
    separator1: String,
    second: List<*>,
    separator2: String
): String = sb
    .append(first)
    .append(separator1)
    .append(second)
    .append(separator2)
    .toString()

fun joinLists(
    sb: StringBuilder,
    first: List<*>,
    separator1: String,
    second: List<*>,
    separator2: String
) {
    // Same appends as appendLists, but the result stays in sb instead of being returned.
    sb
        .append(first)
        .append(separator1)
        .append(second)
        .append(separator2)
}


/**
 * The Nothing return type lets callers use this after ?: where a value is required.
 */
fun throwIllegalNull(message: String): Nothing = throw IllegalStateException(message)

fun setVisibleText(
    textView: TextView,
    visibility: Int,
    text: String
) {
    // Visibility is set before the text.
    textView.visibility = visibility
    textView.text = text
}

fun newObjectRef(firstResultValue: Any?): Ref.ObjectRef<Any> {
    if (firstResultValue is kotlin.Result<*>) {
        firstResultValue.getOrThrow()
    }
    // The new ref's element starts as null.
    return Ref.ObjectRef<Any>()
}

fun createDialogBuilder(): BaseDialog.DialogConfig {
    // Builds a config with the builder's defaults.
    return BaseDialog.DialogConfig.Builder().build()
}

/**
 * Reads key from the bundle; query is unused.
 */
fun getBundleString(
    query: String,
    bundle: Bundle,
    key: String
): String? {
    // Returns null when key is absent or maps to a value that is not a String.
    return bundle.getString(key)
}

fun createRequest(
    builder: ApiUrl,
    query: String
): Request {
    // query is the full address passed to buildUri, and the request is a GET.
    return ApiUrl.buildUri(query).get()
}

fun createRequestB(
    base: String,
    part1: String,
    part2: String,
    builder: ApiUrl
): Request {
    val combined = StringBuilder(base).append(part1).append(part2).toString()
    return ApiUrl.buildUri(combined).get()
}

fun setPointF(
    focusX: Float,
    focusY: Float,
    hierarchy: GenericDraweeHierarchy
) {
    // Each call sets a new PointF as the hierarchy's actual image focus point.
    hierarchy.setActualImageFocusPoint(PointF(focusX, focusY))
}

fun enqueueWorker(
    construct: Any?
) {
    // A new worker is created on every call, so repeated calls submit repeated workers.
    val workerBuilder = AiChatCountUpdateWorker()
    WorkerManager.execute(workerBuilder)
}

fun logException(
    exception: Exception,
    exceptionSb: StringBuilder,
    errorMessage: String
) {
    // A null message appends the text null. The logged text also carries anything exceptionSb
    // already held, and errorMessage serves as the log tag.
    exceptionSb.append(exception.message)
    Log.e(errorMessage, exceptionSb.toString())
}

/**
 * The helpers above for callers that name them as CommonUtils2.x(...), from Kotlin and Java.
 */
object CommonUtils2 {
    /**
     * Each member forwards to the top-level function of the same name, so both forms behave alike.
     */
    @JvmStatic
    fun getSystemInsets(v: View, hostedInsets: WindowInsetsCompat, sourceInsets: WindowInsetsCompat): Insets =
        unnamed.getSystemInsets(v, hostedInsets, sourceInsets)

    @JvmStatic
    fun isWindowWidthAtLeast(metrics: WindowMetrics, safeWindowSize: Set<WindowSizeClass>, density: Float, breakpoint: Int) =
        unnamed.isWindowWidthAtLeast(metrics, safeWindowSize, density, breakpoint)

    @JvmStatic
    fun roundedWidthDp(metrics: WindowMetrics, divider: Float) = unnamed.roundedWidthDp(metrics, divider)

    /** [height] is in px: the height class is taken from height / density. */
    @JvmStatic
    fun isWidthClassAtLeast(height: Number, density: Float, safeWindowSize: Set<WindowSizeClass>, widthDp: Float, breakpoint: Int) =
        unnamed.isWidthClassAtLeast(height.toFloat(), density, safeWindowSize, widthDp, breakpoint)

    /** Joins the parts with no separator, as the path helpers do. */
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")

    @JvmStatic
    fun createRequest(builder: ApiUrl, query: String): Request = unnamed.createRequest(builder, query)

    @JvmStatic
    fun createRequestB(base: String, part1: String, part2: String, builder: ApiUrl): Request =
        unnamed.createRequestB(base, part1, part2, builder)

    @JvmStatic
    fun createRequestC(base: String, part1: String, part2: String, builder: ApiUrl): Request =
        unnamed.createRequestC(base, part1, part2, builder)

    @JvmStatic
    fun createApiCall(base: String, part1: String, part2: String, builder: ApiUrl): RequestFactory =
        unnamed.createApiCall(base, part1, part2, builder)

    @JvmStatic
    @JvmOverloads
    fun createEmptyBuilder(firstResultValue: Any? = Unit): MultipartRequestBuilder = unnamed.createEmptyBuilder(firstResultValue)

    /**
     * Only the key and value form is exposed here; the object has no createBuilderWithPair.
     */
    @JvmStatic
    fun createBuilderWithStrings(key: String, value: String): MultipartRequestBuilder = unnamed.createBuilderWithStrings(key, value)

    @JvmStatic
    fun newContextHolder(context1: Context, context2: Context) = unnamed.newContextHolder(context1, context2)

    @JvmStatic
    fun toSpannable(s: String) = unnamed.toSpannable(s)

    @JvmStatic
    fun setSpannedText(expandedText: SpannableStringBuilder, textView: TextView) = unnamed.setSpannedText(expandedText, textView)

    /** Sets the visibility, then the text; a null text shows as empty. */
    @JvmStatic
    fun setVisibleText(textView: TextView, visibility: Int, text: CharSequence?) {
        textView.visibility = visibility
        textView.text = text
    }

    @JvmStatic
    fun createDialogBuilder(): BaseDialog.DialogConfig = unnamed.createDialogBuilder()

    @JvmStatic
    fun getBundleString(query: String, bundle: Bundle, key: String): String? = unnamed.getBundleString(query, bundle, key)

    @JvmStatic
    fun setPointF(focusX: Float, focusY: Float, hierarchy: GenericDraweeHierarchy) = unnamed.setPointF(focusX, focusY, hierarchy)

    /** The argument is unused: the count update worker goes to the static WorkerManager.execute. */
    @JvmStatic
    fun enqueueWorker(manager: Any?) = unnamed.enqueueWorker(manager)

    /**
     * Same truncating division as the top-level function, so 25, 5, 10, 1 gives 3.
     */
    @JvmStatic
    fun divideAndOffset(i: Int, scrollPosition: Int, v: Int, offset: Int) = unnamed.divideAndOffset(i, scrollPosition, v, offset)
}
