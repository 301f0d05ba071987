/*
 * Three-argument function that takes a String plus start and end indices as boxed Integers and
 * hands them, with the stored LocaleList, to one of four AnnotatedStringKt helpers. The kind byte
 * picks the helper: 0 calls d, 1 calls a, 2 calls b, and any other value calls c.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.jvm.functions.Function3;

public final class LocaleAnnotatedStringFunction implements Function3 {
    public final LocaleList locales;
    public final byte kind;

    public LocaleAnnotatedStringFunction(LocaleList localeList, byte b) {
        this.kind = b;
        this.locales = localeList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.kind;
        String text = (String) obj;
        // Unboxing means a null index throws NullPointerException and a non-Integer index throws
        // ClassCastException.
        int startIndex = (Integer) obj2;
        int endIndex = (Integer) obj3;
        LocaleList localeList = this.locales;
        switch (b) {
            case 0:
                return AnnotatedStringKt.d(localeList, text, startIndex, endIndex);
            case 1:
                return AnnotatedStringKt.a(localeList, text, startIndex, endIndex);
            case 2:
                return AnnotatedStringKt.b(localeList, text, startIndex, endIndex);
            default:
                return AnnotatedStringKt.c(localeList, text, startIndex, endIndex);
        }
    }
}
