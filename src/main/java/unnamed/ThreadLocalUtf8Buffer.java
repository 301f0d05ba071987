/*
 * Each thread's first get() creates that thread's own value through callLibraryLambda, and later
 * gets on the same thread reuse it.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

public final class ThreadLocalUtf8Buffer extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        return LibraryLambdasKt.callLibraryLambda("androidx.emoji2.text.flatbuffer.Utf8Old", "lambda$static$0");
    }
}
