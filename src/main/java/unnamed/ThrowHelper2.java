/*
 * Static helpers that only throw: each method builds one exception and throws it, so no method
 * ever returns normally. Messages are made by appending the arguments to the str prefix in a fixed
 * order, and that order is not always the parameter order.
 */
package unnamed;

import com.alipay.android.phone.mrpc.core.HttpException;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.xiaomi.push.fy;
import com.xiaomi.push.hv;
import com.xiaomi.push.hw;
import com.xiaomi.push.is;
import com.xiaomi.push.it;
import com.xiaomi.push.jw;

import java.io.IOException;
import java.net.ProtocolException;

public final class ThrowHelper2 {
    public static void preventInstantiation() {
        // Throws an AssertionError with no message, whatever the caller.
        throw new AssertionError();
    }

    public static void throwIllegalStateWithIndex(int i, String str) {
        // The index is appended to str; for example, str "bad index " and i 3 give "bad index 3".
        throw new IllegalStateException(new StringBuilder(str).append(i).toString());
    }

    public static void throwIllegalArgumentWithParts(Object obj, int i, int i2, String str) {
        // The order is str, i, obj, i2. For example, str "size ", i 2, obj "x" and i2 5 give "size
        // 2x5".
        throw new IllegalArgumentException(new StringBuilder(str).append(i).append(obj).append(i2).toString());
    }

    public static void throwHttpException(Object obj, Integer num) throws HttpException {
        // For a null obj, toString throws NullPointerException before the HttpException is built.
        // Otherwise the message is obj's text and num is passed on as given.
        obj.toString();
        throw new HttpException(num, "" + obj);
    }

    public static void throwIllegalStateWithValue(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwGdxRuntimeException(String str) {
        throw new GdxRuntimeException(str);
    }

    public static void throwPushErrorFy(String str, fy fyVar) throws jw {
        // Each throwPushError method appends its second argument's toString to str and throws jw.
        // A null argument throws NullPointerException instead.
        throw new jw(new StringBuilder(str).append((Object) fyVar.toString()).toString());
    }

    public static void throwPushErrorHv(String str, hv hvVar) throws jw {
        throw new jw(new StringBuilder(str).append((Object) hvVar.toString()).toString());
    }

    public static void throwPushErrorHw(String str, hw hwVar) throws jw {
        throw new jw(new StringBuilder(str).append((Object) hwVar.toString()).toString());
    }

    public static void throwPushErrorIs(String str, is isVar) throws jw {
        throw new jw(new StringBuilder(str).append((Object) isVar.toString()).toString());
    }

    public static void throwPushErrorIt(String str, it itVar) throws jw {
        throw new jw(new StringBuilder(str).append((Object) itVar.toString()).toString());
    }

    public static void throwIllegalStateFormatted(String str, Object obj, Object obj2) {
        // Both values follow str with no separator; str "x", obj "a" and obj2 "b" give "xab".
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalArgumentWithValues(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    public static void throwIllegalStateWithCause(String str, Throwable th) {
        // th is kept as the cause, so its stack trace stays attached to the new exception.
        throw new IllegalStateException(str, th);
    }

    public static void throwMipushFormatted(String str, Object[] objArr) {
        // str is a String.format pattern filled from objArr. If the specifiers don't match the
        // array, String.format throws an IllegalFormatException before the intended exception is
        // built.
        throw new com.xiaomi.mipush.sdk.m.a_2(String.format(str, objArr));
    }

    public static void throwRuntimeWrapped(Throwable th) {
        // Wraps any throwable, checked ones included, as the cause of an unchecked
        // RuntimeException.
        throw new RuntimeException(th);
    }

    public static void throwUnsupportedNoArgs() {
        throw new UnsupportedOperationException();
    }

    public static void throwIoWithValue(Object obj, String str) throws IOException {
        throw new IOException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIxvoVoException(String str) {
        throw new com.talnobex.ixvovo.openadsdk.e.d(str);
    }

    public static void throwIoFormatted(String str, Object obj, Object obj2, Object obj3) throws IOException {
        throw new IOException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    public static void throwProtocolException(String str) throws ProtocolException {
        throw new ProtocolException(str);
    }

    public static void throwAssertionFormatted(String str, Object obj, Object obj2, Object obj3) {
        // The joined text becomes the AssertionError's message through its Object constructor.
        throw new AssertionError(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    public static void throwUnsupportedMessage(String str) {
        throw new UnsupportedOperationException(str);
    }

    public static void throwIoException(String str) {
        try {
            // IOException is checked, yet this method has no throws clause. Routing it through
            // sneakyThrow lets the same IOException leave, without callers having to declare or
            // catch it.
            throw new IOException(str);
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only makes this throw
            // statement valid.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIndexOutOfBoundsMessage(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast does no check,
        // so any throwable passes through unchanged.
        throw (T) thrown;
    }
}
