/*
 * Wraps one static IntentSanitizer.Builder check as a Predicate, with the byte type picking which
 * check runs and Predicate.e used for values above 10. The tested object is cast to the type the
 * chosen check takes.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {
    public final /* synthetic */ byte type;

    public /* synthetic */ SanitizerPredicate(byte b) {
        this.type = b;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // The type must match the value tested: 0 and 7 take a ComponentName; 2, 4, 5 and 6 take a
        // String; 3 and 8 take a Uri; 9 takes ClipData; 1, 10 and the default take any object. Any
        // other pairing throws ClassCastException.
        switch (this.type) {
            case 0:
                return IntentSanitizer.Builder.j((ComponentName) obj);
            case 1:
                return IntentSanitizer.Builder.i(obj);
            case 2:
                return IntentSanitizer.Builder.p((String) obj);
            case 3:
                return IntentSanitizer.Builder.l((Uri) obj);
            case 4:
                return IntentSanitizer.Builder.b((String) obj);
            case 5:
                return IntentSanitizer.Builder.k((String) obj);
            case 6:
                return IntentSanitizer.Builder.f((String) obj);
            case 7:
                return IntentSanitizer.Builder.a((ComponentName) obj);
            case 8:
                return IntentSanitizer.Builder.m((Uri) obj);
            case 9:
                return IntentSanitizer.Builder.q((ClipData) obj);
            case 10:
                return IntentSanitizer.Builder.o(obj);
            default:
                return Predicate.e(obj);
        }
    }
}
