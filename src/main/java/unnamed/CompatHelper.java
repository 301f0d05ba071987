/*
 * One class that stands in for several single-method library callbacks: an activity result
 * callback, a frame writer info check, a text inclusion rule, a text length counter and an
 * interpolator. The byte given to the constructor picks the branch a method takes. Most branches
 * pass their arguments, by library class name and method name, to
 * LibraryLambdasKt.callLibraryLambda and unbox the result. The static methods are separate
 * one-line wrappers for casts and newer platform calls and for throwing exceptions with built
 * messages.
 */
package unnamed;

import android.app.RemoteAction;
import android.graphics.Bitmap;
import android.hardware.SyncFence;
import android.text.Editable;
import android.window.SplashScreenView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.Format;
import androidx.media3.common.video.FrameWriter;
import androidx.media3.common.video.SurfaceHolderFrameWriter;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonSyntaxException;
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity;

import java.time.Duration;
import java.time.Instant;
import java.util.NoSuchElementException;


public final class CompatHelper implements ActivityResultCallback, FrameWriter.Info, TextInclusionStrategy, TextInputLayout.LengthCounter, Interpolator {
    /**
     * Branch selector read by getInterpolation, onActivityResult and isIncluded. Each method tests
     * its own values, and a value it does not test takes that method's default branch.
     */
    public final byte classId;

    public CompatHelper(byte b) {
        this.classId = b;
    }

    /**
     * A plain cast, so a non-RemoteAction argument throws ClassCastException and null passes
     * through as null.
     */
    public static RemoteAction toRemoteAction(Object obj) {
        return (RemoteAction) obj;
    }

    public static Bitmap.Config rgba1010102Config() {
        return Bitmap.Config.RGBA_1010102;
    }

    /**
     * SplashScreenView and these getters exist only on newer Android releases, so callers must
     * check the API level first. The same holds for the next two methods.
     */
    public static Instant getSplashIconStart(SplashScreenView view) {
        return view.getIconAnimationStart();
    }

    public static Duration getSplashIconDuration(SplashScreenView view) {
        return view.getIconAnimationDuration();
    }

    /**
     * Returns SyncFence.await's result for the given timeout, with true meaning the fence
     * signalled in time.
     */
    public static boolean awaitFence(SyncFence syncFence, Duration duration) {
        return syncFence.await(duration);
    }

    /**
     * Never returns normally. The message is msg followed by obj's string form, so "bad: " with 5
     * gives "bad: 5".
     */
    public static void throwRuntime(Object obj, String msg) {
        String message = new StringBuilder(msg).append(obj).toString();
        throw new RuntimeException(message);
    }

    /**
     * Appends obj to the caller's builder, then throws with th kept as the cause.
     */
    public static void throwJsonSyntaxWithCause(StringBuilder sb, Object obj, Throwable th) {
        sb.append(obj);
        String message = sb.toString();
        throw new JsonSyntaxException(message, th);
    }

    /**
     * obj and extra are appended in that order, so "x" + 1 + 2 gives "x12", and no cause is
     * attached.
     */
    public static void throwJsonSyntax(StringBuilder sb, Object obj, Object extra) {
        sb.append(obj);
        sb.append(extra);
        String message = sb.toString();
        throw new JsonSyntaxException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable editable) {
        // The result is unboxed, so a null return from the library call throws
        // NullPointerException.
        return (Integer) LibraryLambdasKt.callLibraryLambda("com.google.android.material.textfield.TextInputLayout", "lambda$new$0", editable);
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float f) {
        // Maps classId to Transition lambdas: 19→$1, 20→$7, 21→$5, 22→$4, 23→$3, 24→$6, and any
        // other value→$2.
        switch (this.classId) {
            case 19:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.constraintlayout.core.state.Transition", "lambda$getInterpolator$1", f);
            case 20:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.constraintlayout.core.state.Transition", "lambda$getInterpolator$7", f);
            case 21:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.constraintlayout.core.state.Transition", "lambda$getInterpolator$5", f);
            case 22:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.constraintlayout.core.state.Transition", "lambda$getInterpolator$4", f);
            case 23:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.constraintlayout.core.state.Transition", "lambda$getInterpolator$3", f);
            case 24:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.constraintlayout.core.state.Transition", "lambda$getInterpolator$6", f);
            default:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.constraintlayout.core.state.Transition", "lambda$getInterpolator$2", f);
        }
    }

    @Override // androidx.media3.common.video.FrameWriter.Info
    public boolean isSupported(Format format, long j) {
        return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.video.SurfaceHolderFrameWriter", "lambda$getInfo$1", format, j);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // The cast comes before the switch, so a non-ActivityResult argument throws
        // ClassCastException for any classId.
        ActivityResult result = (ActivityResult) obj;
        switch (this.classId) {
            case 4: {
                return;
            }
            case 5: {
                return;
            }
            case 6: {
                int stable = SugcDetailActivity.$stable;
                return;
            }
            default: {
                int stable = SugcDetailActivity.$stable;
                return;
            }
        }
    }

    @Override // androidx.compose.ui.text.TextInclusionStrategy
    public boolean isIncluded(Rect rect, Rect rect2) {
        // 15 uses the ContainsCenter rule, 16 uses AnyOverlap, and any other value uses
        // ContainsAll. Each gets both rectangles in the given order.
        switch (this.classId) {
            case 15:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.TextInclusionStrategy$Companion", "ContainsCenter$lambda$0", rect, rect2);
            case 16:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.TextInclusionStrategy$Companion", "AnyOverlap$lambda$0", rect, rect2);
            default:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.TextInclusionStrategy$Companion", "ContainsAll$lambda$0", rect, rect2);
        }
    }
}
