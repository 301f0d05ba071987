/*
 * Wraps a predicate with a second object and an action byte that decides how test combines them.
 * Actions 0 and 1 pass both predicates and the tested value to static helpers on Predicate. The
 * Class constructor fixes action 2, which forwards the class, the predicate and the value to the
 * allowExtra lambda inside androidx IntentSanitizer.Builder.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ChainedPredicate implements Predicate {
    public final byte action;
    public final Predicate predicate;
    public final Object other;

    /**
     * The class is stored in other, and action is fixed at 2, so test always takes the default
     * branch for objects built here.
     */
    public ChainedPredicate(Class clazz, Predicate predicate) {
        this.action = 2;
        this.other = clazz;
        this.predicate = predicate;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        byte b = this.action;
        Predicate predicate = this.predicate;
        Object obj2 = this.other;
        switch (b) {
            case 0:
                return Predicate.d(predicate, (Predicate) obj2, obj);
            case 1:
                return Predicate.b(predicate, (Predicate) obj2, obj);
            default:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.core.content.IntentSanitizer$Builder", "lambda$allowExtra$13", (Class) obj2, predicate, obj);
        }
    }

    /**
     * The second predicate is stored in other and cast back to Predicate in cases 0 and 1, so
     * objects built here need action 0 or 1.
     */
    public ChainedPredicate(Predicate predicate, Predicate predicate2, byte action) {
        this.action = action;
        this.predicate = predicate;
        this.other = predicate2;
    }
}
