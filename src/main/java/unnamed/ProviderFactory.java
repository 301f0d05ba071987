/*
 * Creates a ThreadPolicyHandler for the Android Context it is given.
 */
package unnamed;

import android.content.Context;

public interface ProviderFactory {
    ThreadPolicyHandler create(Context context);
}
