/*
 * Acts as a no-argument lambda that holds one object and one long and, when invoked, passes both
 * to a library lambda picked by type. The expected class of the object depends on type: Brush for
 * 0, Function1 for 1, Http2Connection for 2, RealWebSocket for 3, and String for any other value.
 * A mismatch throws ClassCastException at the cast.
 */
package unnamed;

import androidx.compose.foundation.text.input.TextFieldStateKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.platform.AndroidTextPaint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;

public final class SwitchFunction02 implements Function0 {
    public final byte type;
    public final Object target;
    /**
     * Forwarded unchanged, with a meaning that varies by branch, as the local names show: a size,
     * a stream id or a raw value.
     */
    public final long value;

    public SwitchFunction02(byte type, long value, Object target) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                final Brush localshaderBrush = (Brush) target;
                long size = value;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.platform.AndroidTextPaint", "setBrush_12SF9DM$lambda$0", localshaderBrush, size);
            }
            case 1: {
                final Function1 function = (Function1) target;
                long it = value;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "Month$lambda$1$0$2$0", function, it);
            }
            case 2: {
                Http2Connection connection = (Http2Connection) target;
                long streamId = value;
                // Only this branch casts the result to Long, so a non-Long return from that lambda
                // throws ClassCastException.
                return ((Long) LibraryLambdasKt.callLibraryLambda("okhttp3.internal.http2.Http2Connection", "_init_$lambda$0", connection, streamId));
            }
            case 3: {
                RealWebSocket webSocket = (RealWebSocket) target;
                long value2 = this.value;
                return LibraryLambdasKt.callLibraryLambda("okhttp3.internal.ws.RealWebSocket", "initReaderAndWriter$lambda$0$0", webSocket, value2);
            }
            default: {
                // Also serves as the fallback for any type above 3 or below 0.
                final String readTextOnce = (String) target;
                final long rawValue = value;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.TextFieldStateKt", "rememberTextFieldState_Le_punE$lambda$0$0", readTextOnce, rawValue);
            }
        }
    }
}
