/*
 * A three-argument function bound to a Locale. invoke casts its arguments to a String and two
 * Integers, then forwards them, with the stored locale first, to one of four AnnotatedStringKt
 * functions chosen by type. Bytes 0, 1 and 2 each pick their own function, and any other value
 * falls to the default branch.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.intl.Locale;

import kotlin.jvm.functions.Function3;

// 按 type 转发到 AnnotatedStringKt 中以 Locale 处理文本的函数
public final class AnnotatedStringFunction implements Function3 {

    public final byte type;
    public final Locale locale;
    public AnnotatedStringFunction(Locale locale, byte b) {
        this.type = b;
        this.locale = locale;
    }
    @Override
    // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            case 0:
                // A null or non-Integer second or third argument fails during the cast or
                // unboxing, before any function is called.
                return AnnotatedStringKt.f(this.locale, (String) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue());

            case 1:
                return AnnotatedStringKt.i(this.locale, (String) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue());

            case 2:
                return AnnotatedStringKt.h(this.locale, (String) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue());

            default:
                return AnnotatedStringKt.e(this.locale, (String) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue());
        }
    }
}
