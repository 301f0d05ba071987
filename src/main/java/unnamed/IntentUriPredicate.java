/*
 * Tests a value against a stored string pattern for androidx IntentSanitizer rules; matchType
 * selects which IntentSanitizer.Builder lambda performs the test.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentUriPredicate implements Predicate {
    public final byte matchType;
    public final String pattern;

    public IntentUriPredicate(final String pattern, final byte matchType) {
        this.matchType = matchType;
        this.pattern = pattern;
    }

    @Override
    public final boolean test(final Object o) {
        // Types 0, 3, 4 and any value above 4 cast the tested object to Uri, and type 2 casts it
        // to ComponentName. An object of the wrong type fails the cast.
        if (matchType != 0) {
            if (matchType != 1) {
                if (matchType != 2) {
                    if (matchType != 3) {
                        if (matchType != 4) {
                            return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.core.content.IntentSanitizer$Builder", "lambda$allowDataWithAuthority$8", pattern, (Uri)o);
                        }
                        return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.core.content.IntentSanitizer$Builder", "lambda$allowClipDataUriWithAuthority$11", pattern, (Uri)o);
                    }
                    return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.core.content.IntentSanitizer$Builder", "lambda$allowExtraStreamUriWithAuthority$15", pattern, (Uri)o);
                }
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.core.content.IntentSanitizer$Builder", "lambda$allowComponentWithPackage$9", pattern, (ComponentName)o);
            }
            // Type 1 checks exact equality with the pattern, so only a String equal to it passes,
            // and null gives false.
            return pattern.equals(o);
        }
        else {
            return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.core.content.IntentSanitizer$Builder", "lambda$allowExtraOutput$16", pattern, (Uri)o);
        }
    }
}
