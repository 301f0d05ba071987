/*
 * Stateless static helpers that assemble strings, do small arithmetic or hash folding, and read
 * single values to pass to a function. No method keeps state between calls, so they can be called
 * in any order.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import androidx.compose.foundation.text.input.internal.IntIntervalTree;
import androidx.compose.foundation.text.input.internal.Node;
import androidx.compose.ui.text.TextStyle;

import java.util.List;
import java.util.Map;

import kotlin.ULong;
import kotlin.ULongArray;
import kotlin.UShort;
import kotlin.UShortArray;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public abstract class CommonHelpers {
    /**
     * Appends in parameter order and returns the builder itself rather than a String, so the
     * caller can keep appending; the list is appended through its toString.
     */
    public static StringBuilder concatWithList(String prefix, String midLabel, String itemLabel, List items, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(midLabel);
        sb.append(itemLabel);
        sb.append(items);
        sb.append(suffix);
        return sb;
    }

    /**
     * Finds the node's parent index, then that parent's left-child index, both through
     * ValueClassCalls, and reports whether candidate is that left child; for example, if the
     * parent's left index is 5, then candidate 5 gives true and 6 gives false.
     */
    public static boolean isLeftChild(IntIntervalTree tree, int node, int candidate) {
        int parentIndex = ValueClassCalls.parentIndex(tree, node);
        int leftIndex = ValueClassCalls.leftIndex(tree, parentIndex);

        return candidate == leftIndex;
    }

    /**
     * The offset is added before the multiplier applies, so value 2, scale 3, offset 1 and
     * multiplier 0.5 give (6 + 1) * 0.5 = 3.5.
     */
    public static float applyLinearScale(float value, float scale, float offset, float multiplier) {
        float result = (value * scale + offset) * multiplier;
        return result;
    }

    public static String concat3(String s1, String s2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    /**
     * Math.sin takes radians, so x = 0 returns offset exactly, and the result always lies in
     * offset ± |multiplier|.
     */
    public static double sinScaleOffset(double x, double multiplier, double offset) {
        return Math.sin(x) * multiplier + offset;
    }

    /**
     * Example: value 15, min 10, range 20, offset 1 gives 0.25 + 1 = 1.25; a range of zero does
     * not throw, because float division yields infinity or NaN.
     */
    public static float normalizeAndOffset(float value, float min, float range, float offset) {
        float normalized = (value - min) / range;
        return normalized + offset;
    }

    /**
     * Int arithmetic, so results past Integer.MAX_VALUE wrap silently.
     */
    public static int combineDifference(int a, int b, int c, int d) {
        return a + b - c - d;
    }

    /**
     * The seed is added before multiplying, and the int product wraps on overflow; a null str
     * throws NullPointerException.
     */
    public static int hashScaled(int seed, int multiplier, String str) {
        int hash = str.hashCode();
        return (seed + hash) * multiplier;
    }

    /**
     * The span runs from start to the builder's current end. The returned sum is unrelated to the
     * span and is only base + extra.
     */
    public static int setSpanAndSum(SpannableStringBuilder spannable, Object span, int start, int flags, int base, int extra) {
        spannable.setSpan(span, start, spannable.length(), flags);
        return base + extra;
    }

    public static int textStyleHashScaled(TextStyle style, int seed, int multiplier) {
        int hash = style.hashCode();
        return (seed + hash) * multiplier;
    }

    /**
     * Each null argument throws NullPointerException (throw null does this); selector is checked
     * but never invoked, so the result is only the length.
     */
    public static int lengthOf(CharSequence charSequence, Function1 selector) {
        if (charSequence == null) throw null;
        if (selector == null) throw null;

        return charSequence.length();
    }

    /**
     * collectionSizeOrDefault uses the real size for a Collection and defaultCapacity otherwise;
     * mapCapacity grows it for the load factor; the result is then floored at minCapacity. For
     * example, a plain Iterable with default 10 becomes 14, and minCapacity 16 lifts that to 16.
     */
    public static int collectionMapCapacity(Iterable collection, int defaultCapacity, int minCapacity) {
        int collectionSize = CollectionsKt.collectionSizeOrDefault(collection, defaultCapacity);
        int mapCapacity = MapsKt.mapCapacity(collectionSize);

        return RangesKt.coerceAtLeast(mapCapacity, minCapacity);
    }

    public static int mapHashScaled(Map map, int seed, int multiplier) {
        int hash = map.hashCode();
        return (seed + hash) * multiplier;
    }

    public static GradientDrawable createSolidDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Throws NullPointerException both for a null animator and for a null animated value, so
     * callers never receive null.
     */
    public static Object getAnimatedValueOf(ValueAnimator animator) {
        if (animator == null) throw null;

        Object value = animator.getAnimatedValue();
        if (value == null) throw null;

        return value;
    }

    public static Object mapCharAt(CharSequence seq, int index, Function1 transform) {
        char c = seq.charAt(index);
        return transform.invoke(c);
    }

    /**
     * The raw long is boxed as a ULong before the call, so the mapper sees the unsigned value
     * class, not a Long.
     */
    public static Object mapULongAt(long[] array, int index, Function1 mapper) {
        long rawValue = array[index];
        Object boxedValue = ValueClassCalls.boxULong(rawValue);
        return mapper.invoke(boxedValue);
    }

    public static Object mapUShortAt(short[] array, int index, Function1 selector) {
        short rawValue = array[index];
        Object boxedValue = ValueClassCalls.boxUShort(rawValue);
        return selector.invoke(boxedValue);
    }

    /**
     * Order is start, text, end, so (3, 7, "-") gives "3-7".
     */
    public static String concatIntString(int start, int end, String text) {
        return start + text + end;
    }

    /**
     * The separator argument leads the result: (1, 2, "x=", "..") gives "x=1..2".
     */
    public static String concatIntsWithStrings(int first, int second, String separator, String text) {
        StringBuilder sb = new StringBuilder(separator);
        sb.append(first);
        sb.append(text);
        sb.append(second);
        return sb.toString();
    }

    /**
     * The text comes first and the object's string form follows it.
     */
    public static String concatObject(Object obj, String text) {
        StringBuilder sb = new StringBuilder(text);
        sb.append(obj);
        return sb.toString();
    }

    public static String concatUri(String prefix, Uri uri) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(uri);
        return sb.toString();
    }

    public static String joinStrings(String prefix, String separator, String path) {
        return prefix + separator + path;
    }

    public static String concat5Strings(String prefix, String sep1, String part1, String sep2, String part2) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(sep1);
        sb.append(part1);
        sb.append(sep2);
        sb.append(part2);
        return sb.toString();
    }

    /**
     * The boolean sits between the two strings: ("a=", ";", true) gives "a=true;".
     */
    public static String concatBoolean(String first, String second, boolean value) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Mutates the caller's builder, so the returned string holds everything appended before this
     * call as well.
     */
    public static String appendIntCharToString(StringBuilder builder, int num, char ch) {
        builder.append(num);
        builder.append(ch);
        return builder.toString();
    }

    public static String appendListCharToString(StringBuilder builder, List list, char ch) {
        builder.append(list);
        builder.append(ch);
        return builder.toString();
    }

    public static String appendListStringToString(StringBuilder builder, List list, String str) {
        builder.append(list);
        builder.append(str);
        return builder.toString();
    }

    /**
     * Returns the builder, not a String, leaving it open for more appends.
     */
    public static StringBuilder newBuilderWithLong(long number, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(number);
        sb.append(suffix);
        return sb;
    }

    public static StringBuilder newBuilderConcat(String prefix, String middle, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(middle);
        sb.append(suffix);
        return sb;
    }
}
