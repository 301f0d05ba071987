/*
 * One predicate class whose byte selects how the stored target tests the value, covering a
 * java.util.function predicate, ComponentName equality, two static Predicate methods and a
 * UriMatcher wrapper. The target's expected type differs by branch, so target and classId must be
 * chosen together.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class PredicateDispatcher implements Predicate {
    public final byte classId;
    public final Object target;

    public PredicateDispatcher(Object obj, byte b) {
        this.classId = b;
        this.target = obj;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        switch (this.classId) {
            case 0:
                // Target must be a java.util.function.Predicate and the value a ClipData.Item.
                return ((java.util.function.Predicate) this.target).test((ClipData.Item) obj);
            case 1:
                // True only for an equal ComponentName; a null value gives false.
                return ((ComponentName) this.target).equals((ComponentName) obj);
            case 2:
                // Cases 2 and 3 pass target and value to the static Predicate methods c and a as
                // they are.
                return Predicate.c(this.target, obj);
            case 3:
                return Predicate.a((Predicate) this.target, obj);
            default:
                // The target is cast to UriMatcher and the value to Uri. The boxed result is
                // unboxed, so a null result throws NullPointerException.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.core.content.UriMatcherCompat", "lambda$asPredicate$0", (UriMatcher) this.target, (Uri) obj);
        }
    }
}
