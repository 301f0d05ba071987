/*
 * Bundles many single-method callback interfaces into one class. A byte mode is stored at
 * construction, but only getDecoderInfos reads it. The other overrides shut down an executor,
 * accept every input, or delegate to callLibraryLambda with a class name and a lambda name. The
 * static helpers each throw one exception type with a message built by concatenating their
 * arguments.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONPathException;
import com.badlogic.gdx.utils.SerializationException;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.talnobex.adIdUtils.oaid.impl.LenovoImpl;
import com.talnobex.adIdUtils.oaid.impl.OAIDService;

import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.KotlinNothingValueException;
import kotlin.NoWhenBranchMatchedException;

public final class ExceptionThrowingCallback implements Predicate2, ShouldPauseCallback, OAIDService.RemoteCaller, Consumer, LoudnessCodecController.LoudnessParameterUpdateListener, ShapeAppearanceModel.CornerSizeUnaryOperator, MediaCodecSelector {

    public final byte mode;

    public ExceptionThrowingCallback(byte mode) {
        this.mode = mode;
    }

    /**
     * Returns the NIO option that makes file-tree walks follow symbolic links.
     */
    public static FileVisitOption followLinksOption() {
        return FileVisitOption.FOLLOW_LINKS;
    }

    public static void throwNothing() {
        throw new KotlinNothingValueException();
    }

    /**
     * Declared void, yet this and the helpers below never return normally. A caller that needs a
     * value must still add its own return or throw after the call.
     */
    public static void throwIo(Object subject, Object message) throws IOException {
        throw new IOException(String.valueOf(subject) + message);
    }

    /**
     * The order is reversed from throwIo: the message text comes first and the subject after it.
     */
    public static void throwJsonPath(Object subject, String message) {
        throw new JSONPathException(message + subject);
    }

    public static void throwJsonException(String message) {
        throw new JSONException(message);
    }

    /**
     * Joins the prefix and the three arguments with no separator, so "a", 1, 2, 3 gives "a123".
     */
    public static void throwJsonExceptionFormatted(String prefix, Object arg1, Object arg2, Object arg3) {
        throw new JSONException(prefix + arg1 + arg2 + arg3);
    }

    /**
     * Keeps the cause so its stack trace stays attached to the JSONPathException.
     */
    public static void throwJsonPathWithCause(String prefix, Object subject, Throwable cause) {
        throw new JSONPathException(prefix + subject, cause);
    }

    public static void throwJsonWithCause(String message, Throwable cause) {
        throw new JSONException(message, cause);
    }

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwRuntime(Object subject, Object message) {
        throw new RuntimeException(String.valueOf(subject) + message);
    }

    /**
     * Same text order as throwJsonPath, message then subject, but throws JSONException.
     */
    public static void throwJsonWithPrefix(Object subject, String message) {
        throw new JSONException(message + subject);
    }

    public static void throwRuntimeWithCause(String prefix, Object subject, Throwable cause) {
        throw new RuntimeException(prefix + subject, cause);
    }

    /**
     * Puts the prefix before the message text, the opposite order from the parameter list.
     */
    public static void throwSerialization(Object message, String prefix) {
        throw new SerializationException(prefix + String.valueOf(message));
    }

    /**
     * The argument must be an ExecutorService, or the cast throws. shutdown lets already submitted
     * tasks finish but accepts no new ones.
     */
    @Override
    public final void accept(Object executorService) {
        ((ExecutorService) executorService).shutdown();
    }

    /**
     * Accepts every input without looking at it.
     */
    @Override
    public final boolean apply(Object uriHandler) {
        return true;
    }

    /**
     * Passes the binder to LenovoImpl.dexa and returns its string. RemoteException from that call
     * passes through.
     */
    @Override
    public final String callRemoteInterface(IBinder binder) throws RemoteException {
        return LenovoImpl.dexa(binder);
    }

    /**
     * Only mode 26 queries MediaCodecUtil directly. Every other mode hands the same three
     * arguments to callLibraryLambda.
     */
    @Override
    public final List getDecoderInfos(String mimeType, boolean secureDecode, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        switch (this.mode) {
            case 26:
                return MediaCodecUtil.getDecoderInfos(mimeType, secureDecode, tunneling);
            default:
                return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.mediacodec.MediaCodecSelector", "lambda$static$0", mimeType, secureDecode, tunneling);
        }
    }

    /**
     * Returns whatever the delegated lambda yields, cast to Bundle.
     */
    @Override
    public final Bundle onLoudnessParameterUpdate(Bundle bundle) {
        return (android.os.Bundle) LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.mediacodec.LoudnessCodecController$LoudnessParameterUpdateListener", "lambda$static$0", bundle);
    }

    /**
     * The delegated result is unboxed, so a null result would throw NullPointerException.
     */
    @Override
    public final boolean shouldPause() {
        return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.LayoutNodeSubcompositionsState", "applyPausedPrecomposition$lambda$0$0$0");
    }

    @Override
    public final CornerSize apply(CornerSize cornerSize) {
        return (com.google.android.material.shape.CornerSize) LibraryLambdasKt.callLibraryLambda("com.google.android.material.carousel.MaskableFrameLayout", "lambda$setShapeAppearanceModel$0", cornerSize);
    }
}
