/*
 * Callbacks for a shared reference: one when it is released, receiving the reference and a
 * throwable, and one when cleared.
 */
package unnamed;

import com.facebook.common.references.SharedReference;

public interface ReferenceReleaseListener {
    void onCleared();

    void onReleased(SharedReference sharedReference, Throwable throwable);
}
