/*
 * Passes received content to `androidx.core.view.ViewCompat`'s static lambda by name and returns
 * whatever content that lambda gives back.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {

    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat payload) {
        return (androidx.core.view.ContentInfoCompat) LibraryLambdasKt.callLibraryLambda("androidx.core.view.ViewCompat", "lambda$static$0", payload);
    }

}
