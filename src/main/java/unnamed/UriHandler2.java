/*
 * Declares a Uri handler with an acceptance test, a key and an enabled flag.
 */
package unnamed;

import android.net.Uri;

public interface UriHandler2 {
    boolean canHandle(Uri uri);
    String getKey();
    boolean isEnabled();

    @Override
    boolean equals(Object other);

    @Override
    int hashCode();
}
