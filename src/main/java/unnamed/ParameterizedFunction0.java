/*
 * A zero-argument callback that captures a boolean, a delegate object and a value, and on invoke
 * forwards them to one of three library lambdas chosen by the kind byte. The first constructor
 * takes the kind explicitly; the second fixes kind 1 for an HTTP/2 reader runnable and its
 * settings. Argument order follows each target: kind 1 passes the delegate before the flag, while
 * kinds 0 and 2 pass the flag first.
 */
package unnamed;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.platform.DisposableSaveableStateRegistry_androidKt;
import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class ParameterizedFunction0 implements Function0 {
    public final byte kind;
    public final boolean flag;
    public final Object delegate;
    public final Object value;

    /**
     * The caller must pair the kind with matching types. Kind 0 needs a SavedStateRegistry and a
     * String, and kind 2 needs a DrawerState and a CoroutineScope; a mismatch throws
     * ClassCastException in invoke.
     */
    public ParameterizedFunction0(boolean flag, Object delegate, Object value, byte kind) {
        this.kind = kind;
        this.flag = flag;
        this.delegate = delegate;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.kind;
        Object obj = this.value;
        Object obj2 = this.delegate;
        boolean z = this.flag;
        switch (b) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.DisposableSaveableStateRegistry_androidKt", "DisposableSaveableStateRegistry$lambda$2", z, (SavedStateRegistry) obj2, (String) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("okhttp3.internal.http2.Http2Connection$ReaderRunnable", "settings$lambda$0", (Http2Connection.ReaderRunnable) obj2, z, (Settings) obj);
            default:
                // Any kind other than 0 or 1 falls through to the navigation drawer target.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "ModalNavigationDrawer_FHprtrg$lambda$9$1$0", z, (DrawerState) obj2, (CoroutineScope) obj);
        }
    }

    /**
     * Convenience constructor for kind 1, taking its arguments in the same order that target
     * receives them.
     */
    public ParameterizedFunction0(Http2Connection.ReaderRunnable readerRunnable, boolean flag, Settings settings) {
        this.kind = (byte) 1;
        this.delegate = readerRunnable;
        this.flag = flag;
        this.value = settings;
    }
}
