/*
 * Adapts one object to three library callback interfaces and picks its behaviour from a byte code
 * fixed at construction, so each instance is one fixed variant of every callback it implements.
 * The class also holds static helpers. Some throw exceptions with messages built from their
 * arguments, some test for or cast to the input-method gesture classes, and one casts to
 * Executable.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;
import android.view.inputmethod.DeleteGesture;
import android.view.inputmethod.DeleteRangeGesture;
import android.view.inputmethod.InsertGesture;
import android.view.inputmethod.JoinOrSplitGesture;
import android.view.inputmethod.RemoveSpaceGesture;
import android.view.inputmethod.SelectGesture;
import android.view.inputmethod.SelectRangeGesture;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import ar.com.hjg.pngj.PngjInputException;

import com.kwad.sdk.pngencrypt.PngjException;
import com.talnobex.adIdUtils.oaid.impl.FreemeImpl;
import com.talnobex.adIdUtils.oaid.impl.GmsImpl;
import com.talnobex.adIdUtils.oaid.impl.HonorImpl;
import com.talnobex.adIdUtils.oaid.impl.HuaweiImpl;
import com.talnobex.adIdUtils.oaid.impl.OAIDService;

import java.lang.reflect.Executable;
import java.util.UUID;

public final class CompatDispatcher implements ExoMediaDrm.Provider, OAIDService.RemoteCaller, Id3Decoder.FramePredicate {

    /**
     * Selects the branch in callRemoteInterface and evaluate; acquireExoMediaDrm does not read it.
     */
    public final byte type;

    public CompatDispatcher(final byte misId) {
        type = misId;
    }

    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // Ignores type and forwards the UUID through LibraryLambdasKt.callLibraryLambda, given the
        // FrameworkMediaDrm class and lambda method names, then casts the untyped result back to
        // ExoMediaDrm.
        return (androidx.media3.exoplayer.drm.ExoMediaDrm) LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.drm.FrameworkMediaDrm", "lambda$static$0", uuid);
    }

    // picks the vendor implementation that reads the id from the binder
    @Override
    public final String callRemoteInterface(IBinder iBinder) throws RemoteException {
        // Codes 1, 2 and 20 each pick one implementation class; every other value, including 0,
        // falls through to the default one.
        switch (type) {
            case 1:
                return FreemeImpl.dexa(iBinder);
            case 2:
                return GmsImpl.dexa(iBinder);
            case 20:
                return HonorImpl.dexa(iBinder);
            default:
                return HuaweiImpl.dexa(iBinder);
        }
    }

    @Override
    public final boolean evaluate(int arg1, int arg2, int arg3, int arg4, int arg5) {
        // Only code 25 uses predicate a and any other code uses b. An instance built with code 20,
        // for example, reads from the third implementation above but evaluates with b.
        switch (type) {
            case 25:
                return Id3Decoder.a(arg1, arg2, arg3, arg4, arg5);
            default:
                return Id3Decoder.b(arg1, arg2, arg3, arg4, arg5);
        }
    }

    /**
     * Throws the class from the ar.com.hjg.pngj package, while throwPngjException throws the class
     * of the same simple name imported from a different package.
     */
    public static void throwQualifiedPngjException(String arg) {
        throw new ar.com.hjg.pngj.PngjException(arg);
    }

    public static void throwPngjException(String arg) {
        throw new PngjException(arg);
    }

    public static void throwPngjInputException(String arg) {
        throw new PngjInputException(arg);
    }

    public static void throwRuntime(Object one, Object sec) {
        // The leading empty string forces string concatenation, so null arguments become the text
        // null; one = "size " and sec = 3 give the message size 3.
        String concated = "" + one + sec;
        throw new RuntimeException(concated);
    }

    public static void throwIllegalArgument(Object one, Object sec, Object three) {
        throw new IllegalArgumentException("" + one + sec + three);
    }

    /**
     * instanceof is false for null, so a null argument matches none of these gesture checks.
     */
    public static boolean isSelectGesture(Object arg) {
        return arg instanceof SelectGesture;
    }

    public static boolean isDeleteRangeGesture(Object arg) {
        return arg instanceof DeleteRangeGesture;
    }
    public static boolean isDeleteGesture(Object arg) {
        return arg instanceof DeleteGesture;
    }

    public static boolean isRemoveSpaceGesture(Object arg) {
        return arg instanceof RemoveSpaceGesture;
    }

    public static boolean isJoinOrSplitGesture(Object arg) {
        return arg instanceof JoinOrSplitGesture;
    }

    public static boolean isInsertGesture(Object arg) {
        return arg instanceof InsertGesture;
    }

    public static boolean isSelectRangeGesture(Object arg) {
        return arg instanceof SelectRangeGesture;
    }

    public static void throwIllegalArgumentWithPrefix(Object arg0, String arg1) {
        // The prefix is the second parameter but comes first in the message: arg1 = "bad: " with
        // arg0 = 7 gives bad: 7.
        throw new IllegalArgumentException(new StringBuilder(arg1).append(arg0).toString());
    }

    /**
     * These cast helpers throw ClassCastException for a wrong type and pass null through
     * unchanged.
     */
    public static SelectGesture asSelectGesture(Object arg) {
        return (SelectGesture) arg;
    }
    public static DeleteGesture asDeleteGesture(Object arg) {
        return (DeleteGesture) arg;
    }
    public static DeleteRangeGesture asDeleteRangeGesture(Object arg) {
        return (DeleteRangeGesture) arg;
    }

    public static Executable asExecutable(Object arg) {
        return (Executable) arg;
    }

    public static JoinOrSplitGesture asJoinOrSplitGesture(Object arg) {
        return (JoinOrSplitGesture) arg;
    }

    public static InsertGesture asInsertGesture(Object arg) {
        return (InsertGesture) arg;
    }

    public static RemoveSpaceGesture asRemoveSpaceGesture(Object arg) {
        return (RemoveSpaceGesture) arg;
    }

    public static SelectRangeGesture asSelectRangeGesture(Object arg) {
        return (SelectRangeGesture) arg;
    }
}
