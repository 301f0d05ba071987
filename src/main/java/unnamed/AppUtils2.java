/*
 * Static helpers that each do one small job: build views and layout params, style or join text,
 * point an Intent at a component, format and pass messages to several logging classes, send ad and
 * UI events to listeners, box unsigned array elements for a callback, and release resources of
 * several kinds. The methods share no state and call none of the others, so they may be called in
 * any order. Most take a builder or collection from the caller and change it in place, so the
 * caller sees the appended text or stored entries afterwards.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.commonsdk.debug.UMRTLog;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.ULongArray;
import kotlin.UShortArray;
import kotlin.jvm.functions.Function1;

public abstract class AppUtils2 {
    /**
     * Multiplies all four factors and then adds, so x=2, a=3, b=1, c=1, addend=0.5 gives 6.5.
     */
    public static float multiplyAndAdd(float x, float a, float b, float c, float addend) {
        return (x * a * b * c) + addend;
    }

    /**
     * The span starts at the caller's start and ends at the builder's length after the append. A
     * builder holding "ab" with start 2 and text "cd" gets the span over 2..4, the new text. A
     * start below the old length also colours older characters.
     */
    public static void appendColoredSpan(SpannableStringBuilder spannable, String text, ForegroundColorSpan color, int start, int flags) {
        spannable.append(text);
        spannable.setSpan(color, start, spannable.length(), flags);
    }

    /**
     * The result is target.length; array and action are not read. The three methods below work the
     * same way for int, long and short arrays.
     */
    public static int getUByteArraySize(byte[] array, Function1 action, byte[] target) {
        int size = target.length;
        return size;
    }

    public static int getUIntArraySize(int[] array, Function1 action, int[] target) {
        int size = target.length;
        return size;
    }

    public static int getULongArraySize(long[] array, Function1 action, long[] target) {
        int size = target.length;
        return size;
    }

    public static int getUShortArraySize(short[] array, Function1 action, short[] target) {
        int size = target.length;
        return size;
    }

    /**
     * The throwable's message is appended to the caller's builder, so content keeps the added text
     * after the call. A null message appends "null".
     */
    public static void logUmengError(String tag, StringBuilder content, Throwable throwable) {
        content.append(throwable.getMessage());
        UMRTLog.e(tag, content.toString());
    }

    /**
     * The message is prefix followed by the throwable's toString(), passed with tag to c.c.
     */
    public static void logXiaomiError(String prefix, String tag, Throwable throwable) {
        com.xiaomi.channel.commonutils.logger.c.c(tag, new StringBuilder(prefix).append(throwable).toString());
    }

    public static ImageView createImageView(Context context, int id) {
        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        return imageView;
    }

    public static LinearLayout createLinearLayout(Context context, int id) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(id);
        return layout;
    }

    /**
     * addRule(rule1, rule2) is the RelativeLayout form that ties the rule to an anchor view id, so
     * rule2 must be a view id.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParamsWithRules(int width, int height, int rule1, int rule2) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule1, rule2);
        return params;
    }

    /**
     * The one-argument addRule sets a rule that needs no anchor view.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    public static RelativeLayout createRelativeLayout(Context context, int id) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(id);
        return layout;
    }

    /**
     * intentString is used as the package name and className as the class, so the Intent then
     * targets that one component.
     */
    public static void setComponentName(String intentString, Intent intent, String className) {
        ComponentName componentName = new ComponentName(intentString, className);
        intent.setComponent(componentName);
    }

    /**
     * The type checks run in order and the first match wins. AutoCloseable is tested first, so any
     * object of that type is closed through close(), even when it is also an ExecutorService or
     * one of the Android types below. An argument that matches nothing, null included, reaches
     * ThrowUtil.throwIllegalArgument.
     */
    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) autoCloseable;
            // The shared common pool is left running, because shutting it down would affect every
            // user of that pool.
            if (executor == ForkJoinPool.commonPool()) {
                return;
            }
            boolean terminated = executor.isTerminated();
            if (terminated) {
                return;
            }
            executor.shutdown();
            // interrupted records whether shutdownNow has already run, so later interrupts during
            // the wait do not call it again.
            boolean interrupted = false;
            boolean done = terminated;
            // Waits in one-day slices until awaitTermination reports true. An interrupt does not
            // end the loop; it only switches to shutdownNow and goes on waiting.
            while (!done) {
                try {
                    done = executor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        executor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            // The interrupt was caught in the loop, so it is restored on the thread here so that
            // callers can still see it.
            if (interrupted) {
                Thread.currentThread().interrupt();
                return;
            }
            return;
        }
        if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
            return;
        }
        if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
            return;
        }
        if (autoCloseable instanceof MediaDrm) {
            ((MediaDrm) autoCloseable).release();
            return;
        }
        ThrowUtil.throwIllegalArgument();
    }

    public static void logVivoException(Exception exception, StringBuilder accumulator, String tag) {
        accumulator.append(exception.getMessage());
        com.vivo.push.util.w.a(tag, accumulator.toString());
    }

    public static void logErrorWithMessage(String tag, StringBuilder builder, Throwable throwable) {
        builder.append(throwable.getMessage());
        com.lorradex.util.AppLog.error(tag, builder.toString());
    }

    public static void logInfoMap(String tag, Map map) {
        String builder = new StringBuilder(tag).append(map).toString();
        MediationApiLog.i(builder);
    }

    /**
     * The message is the builder's current text, then the decoded string, then the throwable's
     * toString(). The builder passed in keeps the appended parts.
     */
    public static void logThrowableWithMessage(String encoded, StringBuilder builder, Throwable throwable, String tag) {
        String message = builder.append(StringDecoder.decode(encoded)).append(throwable).toString();
        AdapterLogUtils.e(tag, message);
    }

    /**
     * The signed byte at index is boxed as a UByte before action sees it, so a stored -1 reaches
     * action as the unsigned value 255. A bad index throws ArrayIndexOutOfBoundsException before
     * action runs.
     */
    public static Object applyToUByte(byte[] array, int index, Function1 action) {
        byte element = array[index];
        UByte boxed = (UByte) UnsignedBoxing.boxUByte(element);
        Object invoke = action.invoke(boxed);
        return invoke;
    }

    /**
     * Same as applyToUByte for ints: a stored -1 reaches action as the unsigned 4294967295.
     */
    public static Object applyToUInt(int[] array, int index, Function1 action) {
        int element = array[index];
        UInt boxed = (UInt) UnsignedBoxing.boxUInt(element);
        Object invoke = action.invoke(boxed);
        return invoke;
    }

    /**
     * A fresh event is built from resultCode alone, with no ad info attached.
     */
    public static void sendResult(int resultCode, com.talnobex.qy.core.model.AdEventListener listener) {
        listener.onEvent(new com.talnobex.qy.core.model.event.AdEvent(resultCode).build());
    }

    /**
     * The caller's event builder gets the response's ad info before build(), so the builder is
     * changed in place.
     */
    public static void sendFromBuilder(com.talnobex.qy.core.model.AdResponse response, com.talnobex.qy.core.model.event.AdEvent builder, com.talnobex.qy.core.model.AdEventListener listener) {
        listener.onEvent(builder.setAdInfo(response.getAdInfo()).build());
    }

    /**
     * The ints are boxed into the untyped SparseArray. If indexFirst equals indexSecond, second
     * overwrites first.
     */
    public static void putTwo(int first, SparseArray sparseArray, int indexFirst, int second, int indexSecond) {
        sparseArray.put(indexFirst, first);
        sparseArray.put(indexSecond, second);
    }

    /**
     * elapsed is measured against the current wall clock, so a start of 1000 at a time of 1250
     * stores "250" under key. The returned string is only retCode as text and does not depend on
     * the map.
     */
    public static String recordElapsedTime(long startTime, HashMap map, String key, int retCode) {
        long elapsed = System.currentTimeMillis() - startTime;
        map.put(key, String.valueOf(elapsed));
        return String.valueOf(retCode);
    }

    public static void notifyUiError(int errorCode, String errorMsg, String extra, IUiListener listener) {
        listener.onError(new UiError(errorCode, errorMsg, extra));
    }

    /**
     * The runtime class name is used, so an Integer with suffix "#x" gives "java.lang.Integer#x".
     */
    public static String concatClassName(Number obj, String suffix) {
        String name = obj.getClass().getName();
        return name.concat(suffix);
    }

    /**
     * incrementAndGet is atomic, so threads sharing the counter each append a distinct number. A
     * counter at 4 appends 5.
     */
    public static String appendNextId(AtomicInteger counter, StringBuilder builder) {
        builder.append(counter.incrementAndGet());
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * The list is added through its toString(), so ["a","b"] with "<" and ">" gives "<[a, b]>".
     */
    public static String joinWithList(String prefix, List list, String suffix) {
        return new StringBuilder(prefix).append(list).append(suffix).toString();
    }
}
